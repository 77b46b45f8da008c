/*
 * A started service that arms one delayed task. onStartCommand schedules run after the intent's
 * minutes, run opens the lock screen with the same minutes, and onDestroy removes any run that is
 * still pending.
 */
package com.elvaren.dimo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.elvaren.dimo.ui.SleepActivity;

/**
 * 睡眠计时：opens the lock screen once the intent's sleep_time minutes have passed. A new start
 * replaces the pending one; stopping the service cancels it.
 */
public class SleepService extends Service implements Runnable {
	/**
	 * The handler is created when the service is built, on the main thread, so run happens there
	 * as well.
	 */
	private final Handler handler = new Handler();
	private int sleepTime;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default is 20 minutes, which makes a delay of 1,200,000 ms. The long literal keeps
		// large minute values from overflowing int.
		sleepTime = intent.getIntExtra("sleep_time", 20);
		// Clearing first makes a second start reset the countdown instead of adding a second run.
		handler.removeCallbacks(this);
		handler.postDelayed(this, sleepTime * 60 * 1000L);
		// The system does not restart a killed service with this flag, so a pending run is lost
		// with it.
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this, SleepActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sleep_time", sleepTime);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
