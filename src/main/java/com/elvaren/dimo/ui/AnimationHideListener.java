/*
 * Animation listener that hides the settings activity's time icon once an animation ends, removing
 * it from layout; start and repeat events are ignored.
 */
package com.elvaren.dimo.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {
	final SettingActivity activity;

	AnimationHideListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.timeIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
