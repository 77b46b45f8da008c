/*
 * Wraps a single MyImageView in a focusable frame that Celllayout uses as a clickable cell. The
 * setImage methods pass the bitmap, resource, id and click listener on to the inner image. The two
 * image setters also switch the image to FIT_XY so it stretches to fill the frame. The frame's own
 * background is a selector drawable, set in init and set again on each focus change, where iconRes
 * picks which variant is used.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvaren.dimo.R;

public class AnimImageView extends FrameLayout implements View.OnFocusChangeListener {

	private MyImageView imageView;
	
	private int iconRes;

	public AnimImageView(Context context, int iconRes) {
		super(context);
		init(context);
		// iconRes is assigned after init, so only later focus changes read it. Constructors
		// without it leave iconRes at 0, which makes onFocusChange apply selector_imageview_bg.
		this.iconRes = iconRes;
	}

	public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		 setBackgroundResource(R.drawable.selector_imageview_bg);
		imageView = new MyImageView(context);

		addView(imageView);

		this.setFocusable(true);

		this.setOnFocusChangeListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (iconRes == R.drawable.ic_new_icon) {
			this.setBackgroundResource(R.drawable.selector_imageview_bg_2);
		} else {
			 this.setBackgroundResource(R.drawable.selector_imageview_bg);
		}

	}

	public void setImageBackgroundResource(int resid) {
		this.setBackgroundResource(resid);
	}

	public void setImageBitmap(Bitmap bitmap) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
	}

	public void setImageId(int id) {
		imageView.setId(id);
	}

	public void setImageOnClickListener(View.OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

	public void setImageSrc(int res) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(res);
	}

}
