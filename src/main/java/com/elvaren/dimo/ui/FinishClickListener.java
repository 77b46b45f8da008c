/*
 * Click listener that closes the info activity, whichever view was tapped.
 */
package com.elvaren.dimo.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final InfoActivity activity;

	FinishClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
