/*
 * Parses a list response whose result object holds total, count and an apps array. Each array
 * element becomes an AppInfo by passing it its JSON text.
 */
package com.elvaren.dimo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponse extends BaseResponse {
	private int total;
	private int count;
	
	private List apps;
	
	public AppListResponse(String responseText) {
		super();
		parseResponse(responseText);
	}
	/**
	 * 返回应用总数
	 */
	public int getTotal() {
		return this.total;
	}
	
	public List getApps(){
		return this.apps;
	}
	public void setTotal(int total) {
		this.total = total;
	}

	public void setCount(int count) {
		this.count = count;
	}
	@Override
	public void parseResponse(String responseText) {
		try {
			JSONObject jsonObject = new JSONObject(responseText);
			JSONObject s = jsonObject.getJSONObject("result");
			setTotal(s.getInt("total"));
			setCount(s.getInt("count"));
			JSONArray ar = s.getJSONArray("apps");
			
			JSONObject json;
			
			// apps stays null when the array is empty or parsing fails earlier, so getApps can
			// return null.
			if (ar.length() > 0) {
				apps = new ArrayList<>();
				for (int i = 0; i < ar.length(); i++) {
					json = ar.getJSONObject(i);
					// Serialized back to text because AppInfo only accepts a string.
					AppInfo model = new AppInfo(json.toString());
					apps.add(model);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
