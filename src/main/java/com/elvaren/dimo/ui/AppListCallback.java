/*
 * Handles the app list response for the activity's current category: it updates the paging total,
 * adds a page of apps, then lets the page flipper fetch more; a failure only shows a toast.
 */
package com.elvaren.dimo.ui;

import android.widget.Toast;

import app.http.StringCallback;

import com.elvaren.dimo.model.AppListResponse;

/**
 * 应用列表的网络请求回调
 * 
 */
class AppListCallback extends StringCallback {
	final ModularActivity activity;

	AppListCallback(ModularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		AppListResponse result = new AppListResponse(response);
		//重新设置app总数
		activity.pageFlipper.setAppTotal(result.getTotal());
		// The page is added under the category the activity holds when the response arrives, not
		// when the request was sent.
		activity.addPageView(result.getApps(),
				activity.category.getCategory());
		activity.pageFlipper.loadMoreIfNeeded();
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String response) {
		Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
	}
}
