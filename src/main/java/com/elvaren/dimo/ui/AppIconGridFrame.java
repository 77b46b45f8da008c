/*
 * Builds the same icon grid, but gives its root view FrameLayout parameters that fill the parent
 * from the top left, with margins scaled to the screen. It also gives the image loader a
 * launcher-icon placeholder.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.bitmap.BitmapDecoder;
import app.bitmap.ImageLoader;

import com.elvaren.dimo.R;

public class AppIconGridFrame extends AppIconGrid {
	
	public AppIconGridFrame(Activity activity) {
		super(activity);
	}

	/**
	 * 与父类相同,另外给rootView设置布局参数和默认图片
	 */
	@Override
	protected void initViews(Activity activity) {
		this.activity = activity;
		rootView = inflater.inflate(R.layout.item_chrild_layout, null);
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mParams.gravity=Gravity.TOP|Gravity.LEFT;
		// Margins scale from a 1280x720 reference, multiplying before dividing to keep integer
		// precision; on 1920x1080 the left margin is 195 and the bottom margin 450.
		mParams.setMargins(screenWidth*130/1280, 0, 0, screenHeight*300/720);
		
		firstRow =(LinearLayout)rootView.findViewById(R.id.first_row);
		secondRow = (LinearLayout)rootView.findViewById(R.id.second_row);
		rootView.setLayoutParams(mParams);
		int childIconWidth =(int)this.activity.getResources()
				.getDimension(R.dimen.chrild_itemicon_size);
		imageLoader = ImageLoader.getInstance();
		ImageLoader.Config.width = childIconWidth;
		ImageLoader.Config.height = childIconWidth;
		// The placeholder is decoded at the icon size just set, and like that size it is
		// class-level, shared by every ImageLoader user.
		ImageLoader.Config.loadingBitmap = BitmapDecoder.decodeResource(activity.getResources(), R.drawable.ic_launcher, ImageLoader.Config.width, ImageLoader.Config.height);
		
	}
}
