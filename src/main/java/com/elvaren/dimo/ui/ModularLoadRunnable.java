/*
 * Runnable that applies the activity's stored background resource for its current category when it
 * runs.
 */
package com.elvaren.dimo.ui;

class ModularLoadRunnable implements Runnable {
	final ModularActivity activity;

	ModularLoadRunnable(ModularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setBackground(activity.backgroundRes, activity.category);
	}
}
