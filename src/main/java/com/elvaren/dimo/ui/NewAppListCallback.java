package com.elvaren.dimo.ui;

import a.a.a.d.q;

import android.widget.Toast;

import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.AppListResponse;

class NewAppListCallback extends q {
	final ModularActivity activity;

	NewAppListCallback(ModularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		AppListResponse result = new AppListResponse(response);
		//重新设置app总数
		activity.pageFlipper.setAppTotal(result.getTotal());
		activity.addPageView(result.getApps(), AppCategory.NEWAPP);
		activity.pageFlipper.loadMoreIfNeeded();
	}

	@Override
	public void a(Throwable error, int errorCode, String response) {
		Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
	}
}
