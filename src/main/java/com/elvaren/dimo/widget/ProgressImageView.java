/*
 * A focusable frame that stacks a MyImageView under a RoundProgressBar, which starts hidden. The
 * inner image is made neither focusable nor clickable, so focus and clicks land on the frame.
 * Callers reach the image through getImageView and drive the bar through setMax, setProgress and
 * setProgressVisible.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.elvaren.dimo.R;

public class ProgressImageView extends FrameLayout implements View.OnFocusChangeListener {

	private MyImageView imageView;
	private RoundProgressBar progressBar;

	public ProgressImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		imageView = new MyImageView(context);
		imageView.setFocusable(false);
		imageView.setClickable(false);
		
		
		
		this.setBackgroundResource(R.drawable.selector_item_chrild_bg);
		this.setFocusable(true);
		this.setOnFocusChangeListener(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The bar wraps its content and is inset 30 pixels from the frame's edges. It is added
		// after the image, so it draws on top.
		layoutParams.setMargins(30, 30, 30, 30);
		progressBar = new RoundProgressBar(context);
		progressBar.setRoundColor(Color.GRAY);
		progressBar.setVisibility(View.GONE);
		progressBar.setRoundProgressColor(Color.GREEN);
		progressBar.setTextIsDisplayable(true);
		progressBar.setRoundWidth(20);
		progressBar.setTextSize(30);
		this.addView(imageView);
		this.addView(progressBar, layoutParams);
	}

	public MyImageView getImageView() {
		return imageView;
	}

	public RoundProgressBar getRoundProgressBar() {
		return progressBar;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	public void setImageView(MyImageView imageView) {
		// Only the field changes; the view added in init stays in the frame, and getImageView
		// returns the new one.
		this.imageView = imageView;
	}

	public void setMax(long max) {
		progressBar.setMax(max);
	}

	public void setProgress(long progress) {
		progressBar.setProgress(progress);
	}

	public void setProgressVisible(int visibility) {
		// Takes a View visibility constant such as View.VISIBLE or View.GONE.
		progressBar.setVisibility(visibility);
	}

	public void setRoundProgressBar(RoundProgressBar progressBar) {
		// Only the field changes; the bar added in init stays in the frame, and later setMax,
		// setProgress and setProgressVisible calls reach the new bar.
		this.progressBar = progressBar;
	}

}
