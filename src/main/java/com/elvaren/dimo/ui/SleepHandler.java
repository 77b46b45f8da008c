/*
 * Handler whose message 0, posted with a delay by SleepActivity, starts the sleep service and
 * closes the lock screen.
 */
package com.elvaren.dimo.ui;

import android.os.Handler;
import android.os.Message;

class SleepHandler extends Handler {

	final SleepActivity activity;

	SleepHandler(SleepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.startSleepService();
			break;
		}
	}
}
