/*
 * Lock screen shown before sleep. It plays a frame animation and schedules a delayed message that
 * SleepHandler turns into startSleepService; entering the saved password skips the wait. Either
 * path starts the sleep service with the requested time and finishes the activity, and the back
 * key is swallowed so the screen cannot be dismissed.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.util.PreferenceUtil;

import com.elvaren.dimo.R;

/**
 * 睡眠锁页界面
 * 
 */
public class SleepActivity extends Activity {
	private int sleepTime;//睡眠时间
	private ImageView sleepImage;//动画效果
	private Button confirmButton;//确定按钮
	EditText passwordInput;//密码文字输入框
	String password = "";
	Handler handler = new SleepHandler(this);

	private void startSleepTimer() {
		//获取保存的密码
		password = PreferenceUtil.readString(this, "save_datas", "control_psw");
		// A missing sleep_time extra defaults to 20.
		sleepTime = getIntent().getIntExtra("sleep_time", 20);
		handler.removeMessages(0);
		// Maps the sleep time to this screen's delay: 20 waits 5 seconds, 30 waits 10, 45 waits 15
		// and 60 waits 20. Any other value schedules nothing, so only the password can proceed.
		switch (sleepTime) {
		case 20:
			handler.sendEmptyMessageDelayed(0, 5000);
			break;
		case 30:
			handler.sendEmptyMessageDelayed(0, 10000);
			break;
		case 45:
			handler.sendEmptyMessageDelayed(0, 15000);
			break;
		case 60:
			handler.sendEmptyMessageDelayed(0, 20000);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs after startSleepTimer, so the countdown is already pending while the views are set up.
	 */
	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.et_psw);
		passwordInput.setEnabled(true);
		//获取动画的ImageView
		sleepImage = (ImageView) findViewById(R.id.iv_sleep_gif);
		//设置为逐帧动画
		sleepImage.setBackgroundResource(R.anim.sleep_gif);
		//获取AnimationDrawable对象
		AnimationDrawable sleepAnimation = (AnimationDrawable) sleepImage
				.getBackground();
		//启动帧动画
		sleepAnimation.start();
		confirmButton = (Button) findViewById(R.id.btn_psd_ok);
		confirmButton.setOnClickListener(new PasswordClickListener(this));
	}

	/**
	 * Passes the same sleep_time on to the service, restricted to this app's package, then closes
	 * the lock screen.
	 */
	final void startSleepService() {
		Intent intent = new Intent("com.elvaren.dimo.SleepService").setPackage(getPackageName());
		intent.putExtra("sleep_time", sleepTime);
		startService(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep);
		//开始计时
		startSleepTimer();
		//初始化控件
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes back so the lock screen stays until the timer fires or the password matches.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
