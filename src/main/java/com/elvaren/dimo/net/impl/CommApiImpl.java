package com.elvaren.dimo.net.impl;

import a.a.a.d.h;
import a.a.a.d.o;
import a.a.a.d.q;

import android.content.Context;

import com.elvaren.dimo.ServerConfig;
import com.elvaren.dimo.net.CommApi;

public class CommApiImpl implements CommApi {

	private final String apiUrl;

	public CommApiImpl(Context context) {
		apiUrl = ServerConfig.getInstance(context).getApiUrl();
	}

	private void post(String url, o params,
			q callback) {
		h client = new h();
		client.a(url, params, callback);
	}

	@Override
	public void checkFrmVersion(String frmVersion, q callback) {
		o params = new o();
		params.a("frmVersion", frmVersion);
		String url = apiUrl + "Api/Comm/checkFrmVersion/";
		post(url, params, callback);
	}

	@Override
	public void getModuleApps(String moduleId, int start, int limit,
			q callback) {
		o params = new o();
		params.a("moduleID", moduleId);
		params.a("start", start + "");
		params.a("limit", limit + "");
		String url = apiUrl + "Api/Comm/getModuleApps/";
		post(url, params, callback);
	}

	@Override
	public void getPromotions(int start, int limit, q callback) {
		o params = new o();
		params.a("start", start + "");
		params.a("limit", limit + "");
		String url = apiUrl + "Api/Comm/getPromotions/";
		post(url, params, callback);
	}

}
