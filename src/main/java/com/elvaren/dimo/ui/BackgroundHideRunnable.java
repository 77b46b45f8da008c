/*
 * Runnable that scrolls the main activity's background view back to its previous position.
 */
package com.elvaren.dimo.ui;

class BackgroundHideRunnable implements Runnable {
	final MainActivity activity;

	BackgroundHideRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backgroundView.scrollToPrevious();
	}
}
