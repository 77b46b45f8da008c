/*
 * Runnable that scrolls the main activity's background view forward to its next position.
 */
package com.elvaren.dimo.ui;

class BackgroundShowRunnable implements Runnable {
	final MainActivity activity;

	BackgroundShowRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backgroundView.scrollToNext();
	}
}
