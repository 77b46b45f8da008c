/*
 * An ImageView that makes itself focusable and registers itself as its own focus listener. The
 * scaleEnabled flag, set through setIsScale, is read only inside onFocusChange.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyImageView extends ImageView implements View.OnFocusChangeListener {

	private boolean scaleEnabled = true;

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyImageView(Context context) {
		super(context);
		init();
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		this.setFocusable(true);

		this.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (scaleEnabled) {
		}

	}

	public void setImageBackgroundResource(int res) {
		this.setBackgroundResource(res);
	}

	/**
	 * AnimImageView and ProgressImageView construct these views without calling this method, so
	 * the flag stays true in both.
	 */
	public void setIsScale(boolean scale) {
		this.scaleEnabled = scale;
	}

}
