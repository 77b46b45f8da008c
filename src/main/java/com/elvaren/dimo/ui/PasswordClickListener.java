/*
 * Checks the typed password when the sleep screen's confirm button is tapped: a match starts sleep
 * at once, and a mismatch marks the field and clears it.
 */
package com.elvaren.dimo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvaren.dimo.R;

class PasswordClickListener implements View.OnClickListener {

	final SleepActivity activity;

	PasswordClickListener(SleepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 比较密码字符串并采取相应措施
		if (!TextUtils.isEmpty(activity.password)) {
			// Reached only when a password is saved; otherwise the tap is ignored and the timer
			// alone starts sleep.
			if (activity.password.equals(activity.passwordInput.getText()
					.toString())) {
				// Cancels the pending timer message so SleepHandler does not start the service a
				// second time.
				activity.handler.removeMessages(0);
				activity.startSleepService();
			} else {
				activity.passwordInput
						.setBackgroundResource(R.drawable.import_wrong);
				Toast.makeText(activity, "密码错误!", Toast.LENGTH_SHORT).show();
				activity.passwordInput.setText("");
			}
		}
	}
}
