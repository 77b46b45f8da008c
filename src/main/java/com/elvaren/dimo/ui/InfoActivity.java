/*
 * Shows a fixed information layout and wires its back button to a FinishClickListener bound to
 * this activity.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.os.Bundle;

import com.elvaren.dimo.R;

public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		findViewById(R.id.back_btn).setOnClickListener(new FinishClickListener(this));
	}
}
