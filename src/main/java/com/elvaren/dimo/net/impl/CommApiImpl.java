/*
 * Implements CommApi by posting form parameters to fixed paths under the API base URL taken from
 * ServerConfig. Each public method fills an HttpParams, appends its own path to that base and
 * passes both to post, which sends the request on a new HttpClient. The caller sees the result
 * only through the callback.
 */
package com.elvaren.dimo.net.impl;

import android.content.Context;

import app.http.HttpClient;
import app.http.HttpParams;
import app.http.StringCallback;

import com.elvaren.dimo.ServerConfig;
import com.elvaren.dimo.net.CommApi;

public class CommApiImpl implements CommApi {

	/**
	 * Read once in the constructor; each path is appended to it directly, so it must end with a
	 * separator.
	 */
	private final String apiUrl;

	public CommApiImpl(Context context) {
		apiUrl = ServerConfig.getInstance(context).getApiUrl();
	}

	private void post(String url, HttpParams params,
			StringCallback callback) {
		HttpClient client = new HttpClient();
		client.post(url, params, callback);
	}

	@Override
	public void checkFrmVersion(String frmVersion, StringCallback callback) {
		HttpParams params = new HttpParams();
		params.put("frmVersion", frmVersion);
		String url = apiUrl + "Api/Comm/checkFrmVersion/";
		post(url, params, callback);
	}

	@Override
	public void getModuleApps(String moduleId, int start, int limit,
			StringCallback callback) {
		HttpParams params = new HttpParams();
		params.put("moduleID", moduleId);
		// Numbers are sent as decimal strings, e.g. start 0 and limit 8 become "0" and "8".
		params.put("start", start + "");
		params.put("limit", limit + "");
		String url = apiUrl + "Api/Comm/getModuleApps/";
		post(url, params, callback);
	}

	@Override
	public void getPromotions(int start, int limit, StringCallback callback) {
		HttpParams params = new HttpParams();
		params.put("start", start + "");
		params.put("limit", limit + "");
		String url = apiUrl + "Api/Comm/getPromotions/";
		post(url, params, callback);
	}

}
