/*
 * Base activity that sets up the shared base layout and its background view for subclasses.
 */
package com.elvaren.dimo.ui;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.base.activity.LifecycleActivity;

import com.elvaren.dimo.R;
import com.elvaren.dimo.widget.BackgroundView;

public class BaseActivity extends LifecycleActivity {
	protected LayoutInflater inflater;
	protected BackgroundView backgroundView;
	
	@Override
	protected void onPrepare() {
		super.onPrepare();
		backgroundView = (BackgroundView)findViewById(R.id.BackgroundView);
	}
	
	/**
	 * With frame true, the layout is inflated into root_frame inside the base layout, so initView
	 * must already have set the inflater and the base content.
	 */
	protected void setContentLayout(int layoutId, boolean frame){
		if(frame){
			FrameLayout content = (FrameLayout)findViewById(R.id.root_frame);
			inflater.inflate(layoutId, content);
		}else{
			setContentView(layoutId);
		}
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(this);
		setContentLayout(R.layout.base_layout, false);
	}
	
	/**
	 * Recycles the background before finishing, which relies on onPrepare having found the view.
	 */
	@Override
	public void finish() {
		backgroundView.recycleBackground();
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
