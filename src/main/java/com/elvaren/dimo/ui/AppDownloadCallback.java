/*
 * Receives progress and completion events for one APK download started by AppIconGrid. It drives
 * that item's progress view and, on success, clears every download marker and launches the
 * installer.
 */
package com.elvaren.dimo.ui;

import android.view.View;

import app.base.ToastUtil;
import app.http.FileCallback;
import app.util.PreferenceUtil;

import com.elvaren.dimo.Constants;
import com.elvaren.dimo.model.AppInfo;
import com.elvaren.dimo.store.ApkInstaller;
import com.elvaren.dimo.store.DataCache;
import com.elvaren.dimo.widget.ProgressImageView;

import java.io.File;

class AppDownloadCallback extends FileCallback {
	final AppIconGrid owner;
	private final DataCache cache;
	private final AppInfo app;
	private final ProgressImageView progressBar;

	AppDownloadCallback(AppIconGrid owner, DataCache cache, AppInfo app,
			ProgressImageView progressBar) {
		this.owner = owner;
		this.cache = cache;
		this.app = app;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoading(long total, long current) {
		super.onLoading(total, current);

		// The max is reset on every progress event, so the bar follows whatever total the download
		// reports.
		progressBar.setMax(total);
		progressBar.setProgress(current);

	}

	@Override
	public void onSuccess(File response) {
		// All three markers are cleared before installing: the cached view, the persisted
		// loading_apps flag and the in-memory state. A later tap on this app then finds a finished
		// file and installs it directly.
		cache.remove(app.getAppId());
		PreferenceUtil.remove(
				owner.activity, "loading_apps",
				app.getAppId());
		owner.downloadStates.remove(app.getAppId());
		ToastUtil.show("下载成功");
		ApkInstaller.install(owner.activity,
				Constants.dataDir + app.getFileName());
		progressBar.setProgressVisible(View.GONE);
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String response) {
		super.onFailure(error, errorCode, response);
		ToastUtil.show("下载失败,原因是： " + response);
		// False records a failure, and AppIconGrid.onClick restarts a download only for a false or
		// absent state; the persisted flag stays set.
		owner.downloadStates.put(app.getAppId(), false);
	}
}
