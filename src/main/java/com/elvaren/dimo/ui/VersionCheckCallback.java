/*
 * Parses the firmware version check response. When the server version differs from the running
 * one, it shows the update dialog and stores the new version for later prompts.
 */
package com.elvaren.dimo.ui;

import android.util.Log;

import app.http.StringCallback;
import app.util.PreferenceUtil;

import com.elvaren.dimo.Constants;
import com.elvaren.dimo.store.UpdateDialogs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取最新的固件版本号的网络请求回调
 * 
 */
class VersionCheckCallback extends StringCallback {
	final MainActivity activity;

	VersionCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		Log.i("dimo", "update json:" + response);
		String newFrmVersion;
		try {
			JSONObject json = new JSONObject(response);
			// Expects the version under result.newFrmVersion; a missing key or malformed JSON is
			// only logged.
			json = json.getJSONObject("result");
			newFrmVersion = json.getString("newFrmVersion");
			//如果跟当前固件版本不一致,则显示升级提示
			if (!newFrmVersion.equals(Constants.version)) {
				// The stored frm_version lets AppIconGrid show this dialog again when an app
				// without a local file is tapped.
				UpdateDialogs.showUpdateDialog(activity,
						newFrmVersion);
				//保存最新固件版本
				PreferenceUtil.write(activity,
						"dimo_saved_data", "frm_version", newFrmVersion);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
