package com.elvaren.dimo.ui;

import a.a.a.d.q;

import android.widget.Toast;

import com.elvaren.dimo.model.AppListResponse;

/**
 * 应用列表的网络请求回调
 * 
 */
class AppListCallback extends q {
	final ModularActivity activity;

	AppListCallback(ModularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		AppListResponse result = new AppListResponse(response);
		//重新设置app总数
		activity.pageFlipper.setAppTotal(result.getTotal());
		activity.addPageView(result.getApps(),
				activity.category.getCategory());
		activity.pageFlipper.loadMoreIfNeeded();
	}

	@Override
	public void a(Throwable error, int errorCode, String response) {
		Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
	}
}
