/*
 * App entry built from one JSON object: the constructor parses appID, appName, packageName,
 * apkPath and iconPath into fields. The installed flag is not parsed; it starts false and changes
 * only through setInstalled.
 */
package com.elvaren.dimo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件内容实体类。
 * 
 */
public class AppInfo extends BaseResponse {
	private String appId;
	private String appName;
	private String packageName;
	private String iconPath;
	private String apkPath;
	private boolean installed;
	
	public AppInfo(String responseText) {
		super();
		parseResponse(responseText);
	}
	
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
	
	public boolean isInstalled() {
		return this.installed;
	}

	public String getApkPath() {
		return this.apkPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	
	public String getIconPath(){
		return this.iconPath;
	}
	
	@Override
	public void parseResponse(String responseText) {
		// Overrides the base parse without calling it, so code and message stay unset. The first
		// missing key stops parsing; for example, a missing packageName leaves packageName,
		// apkPath and iconPath null.
		try {
			JSONObject jsonObject = new JSONObject(responseText);
			setAppId(jsonObject.getString("appID"));
			setAppName(jsonObject.getString("appName"));
			setPackageName(jsonObject.getString("packageName"));
			setApkPath(jsonObject.getString("apkPath"));
			setIconPath(jsonObject.getString("iconPath"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getFileName(){
		// A null appId yields the name null.apk.
		return appId + ".apk";
	}
	
	public void setAppId(String appId){
		this.appId = appId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppName(String appName){
		this.appName = appName;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
