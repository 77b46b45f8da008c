/*
 * Runs the home screen: a two-page DragableSpace of category icons, plus video, settings and info
 * buttons. initView measures the screen width, asks the server about the framework version and
 * empties the download directory; onDestroy empties it again. Clicking a category icon packs a
 * CategoryResult into a bundle and opens ModularActivity. D-pad left and right presses near the
 * screen edges scroll the space to its first or second page.
 */
package com.elvaren.dimo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.elvaren.dimo.Constants;
import com.elvaren.dimo.R;
import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.CategoryResult;
import com.elvaren.dimo.net.CommApi;
import com.elvaren.dimo.net.impl.CommApiImpl;
import com.elvaren.dimo.widget.AnimImageView;
import com.elvaren.dimo.widget.Celllayout;
import com.elvaren.dimo.widget.DragableSpace;
import com.elvaren.dimo.widget.ItemClickListener;
import com.elvaren.dimo.widget.PageNavigator;

import java.io.File;

public class MainActivity extends BaseActivity implements PageNavigator, ItemClickListener{

	private DragableSpace dragSpace;
	private Celllayout firstCellLayout;
	private Celllayout endCellLayout;

	private AnimImageView videoButton;
	private AnimImageView settingButton;
	private AnimImageView infoButton;
	/**
	 * Icon order for the first page; onItemClick matches the clicked view's id against these
	 * drawable ids.
	 */
	private int[] firstIconIds = {
			R.drawable.ic_new_icon, R.drawable.ic_math, R.drawable.ic_arts, R.drawable.ic_music,
			R.drawable.ic_english
			};

	private int[] endIconIds = {
			R.drawable.ic_encyclopedias, R.drawable.ic_puzzle, R.drawable.ic_fairy_tale,
			R.drawable.ic_app_more
	};
	

	/**
	 * Set in initView from the display metrics; isAtRightEdge reads it, so it stays 0 until
	 * initView has run.
	 */
	private int screenWidth = 0 ;

	AppCategory currentCategory = null;

	@Override
	protected void onPrepare() {
		super.onPrepare();
		dragSpace=(DragableSpace) findViewById(R.id.space);
		dragSpace.setScrollListener(this);
		firstCellLayout = (Celllayout) findViewById(R.id.cells_layout);
		firstCellLayout.setImageArrayIds(firstIconIds);
		firstCellLayout.setOnItemClickListener(this);
		
		endCellLayout = (Celllayout)findViewById(R.id.end_celllaout_id);
		endCellLayout.setImageArrayIds(endIconIds);
		endCellLayout.setOnItemClickListener(this);
		
		videoButton = (AnimImageView) findViewById(R.id.vedio_btn);
		settingButton = (AnimImageView) findViewById(R.id.setting_btn);
		infoButton = (AnimImageView) findViewById(R.id.info_btn);
		
		videoButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		//设置按钮上的图片
		videoButton.setImageSrc(R.drawable.ic_vedio);
		settingButton.setImageSrc(R.drawable.ic_set);
		infoButton.setImageSrc(R.drawable.ic_info);
	}


	private boolean isAtLeftEdge(int x){
		// x is the view's left position in window pixels; anything within 100 pixels of the left
		// side counts as the edge.
		return x<=100;
	}

	private boolean isAtRightEdge(int width, int x){
		// The view is at the right edge once its left x plus the first_main_marginLeft dimension
		// reaches the screen width. With width 1280 and margin 200, this is true for x of 1080 or
		// more.
		int dMargin = (int)(screenWidth - x-getResources().getDimension(R.dimen.first_main_marginLeft));
		return dMargin<=0;
	}

	AnimImageView lastClicked = null;
	
	@Override
	public void initView() {
		super.initView();
		setContentLayout(R.layout.dragable_layout,true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// The server's reply is handled by VersionCheckCallback.
		loadVersionCheck();
		clearDownloads();
	}


	private void clearDownloads(){
		File dataDir = new File(Constants.dataDir);
		// listFiles returns null when the directory is missing or cannot be listed, hence the
		// early return.
		File[] files = dataDir.listFiles();
		if (files == null) {
			return;
		}
		for(File f : files){
			// File.delete removes only files and empty directories, and its result is not checked.
			f.delete();
		}
	}

	private void loadVersionCheck(){
		CommApi api = new CommApiImpl(this);
		api.checkFrmVersion(Constants.version, new VersionCheckCallback(this));
	}

	@Override
	protected void beforeLoad() {
		super.beforeLoad();
	}

	@Override
	public void next() {
		// Runs BackgroundShowRunnable 100 ms later on the calling thread's looper instead of right
		// away.
		new Handler().postDelayed(new BackgroundShowRunnable(this), 100L);
	}


	@Override
	public void previous() {
		new Handler().postDelayed(new BackgroundHideRunnable(this), 100L);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vedio_btn://视频
			startActivity(new Intent(this,VideoActivity.class));
			break;
		case R.id.setting_btn:
			startActivity(new Intent(this,SettingActivity.class));
			break;
		case R.id.info_btn:
			startActivity(new Intent(this,InfoActivity.class));
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearDownloads();
	}

	@Override
	public void onItemClick(View v) {
		CategoryResult cat = new CategoryResult();
		lastClicked = (AnimImageView) v;
		// The two placeholder icons show a toast and return without opening anything. An id
		// matching no case falls through and opens ModularActivity with a CategoryResult whose
		// category was never set.
		switch (v.getId()) {
		case R.drawable.ic_app_more://敬请期待的一项
		case R.drawable.ic_new_icon:
			Toast.makeText(this, "敬请期待!", Toast.LENGTH_SHORT).show();
			return;
		case R.drawable.ic_math:
			cat.setCategory(AppCategory.MATH);
			break;
		case R.drawable.ic_arts:
			cat.setCategory(AppCategory.ART);
			break;
		case R.drawable.ic_music:
			cat.setCategory(AppCategory.MUSIC);
			break;
		case R.drawable.ic_english:
			cat.setCategory(AppCategory.ENGLISH);
			break;
		case R.drawable.ic_encyclopedias:
			cat.setCategory(AppCategory.ENCYCLOPEDIAS);
			break;
		case R.drawable.ic_puzzle:
			cat.setCategory(AppCategory.PUZZLE);
			break;
		case R.drawable.ic_fairy_tale:
			cat.setCategory(AppCategory.FAIRY);
			break;
		}
		Bundle bundle = new Bundle();
		// ModularActivity.beforeLoad reads the category back under this same key.
		bundle.putSerializable("chile_key", cat);
		startActivityWithBundle(activity,ModularActivity.class,bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		View currentView = getCurrentFocus();
		if (currentView == null) {
			super.onKeyDown(keyCode, event);
		}
		// Focus still moves in super.onKeyDown below; these branches only scroll the space, to
		// page 0 or page 1, when the focused view sits at an edge.
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && currentView != null) {
			int[] location = new int[2];
			currentView.getLocationInWindow(location);
			if (isAtLeftEdge(location[0])){
				dragSpace.scrollTo(0);
			}
			Log.i("KeyNav", "right x==>"+location[0]+":"+location[1]);
			Log.i("KeyNav", " Width==>"+currentView.getWidth());
		}
		if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && currentView != null) {
			int[] location = new int[2];
			currentView.getLocationInWindow(location);
			if (isAtRightEdge(currentView.getWidth(),location[0])){
				dragSpace.scrollTo(1);
			}
			Log.i("KeyNav", "mFristCelllayout x==>"+firstCellLayout.getRight());
			Log.i("KeyNav", "mFristCelllayout x==>"+currentView.getRight());
			Log.i("KeyNav", "right x==>"+location[0]+":"+location[1]);
			Log.i("KeyNav", " Width==>"+currentView.getWidth());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
