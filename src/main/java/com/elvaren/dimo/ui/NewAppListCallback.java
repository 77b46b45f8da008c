/*
 * Handles a new-apps list response the same way as the category list, but always adds the page
 * under the NEWAPP category; a failure only shows a toast.
 */
package com.elvaren.dimo.ui;

import android.widget.Toast;

import app.http.StringCallback;

import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.AppListResponse;

class NewAppListCallback extends StringCallback {
	final ModularActivity activity;

	NewAppListCallback(ModularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		AppListResponse result = new AppListResponse(response);
		//重新设置app总数
		activity.pageFlipper.setAppTotal(result.getTotal());
		// NEWAPP is fixed here, so the result is independent of whichever category the activity
		// currently holds.
		activity.addPageView(result.getApps(), AppCategory.NEWAPP);
		activity.pageFlipper.loadMoreIfNeeded();
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String response) {
		Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
	}
}
