package com.elvaren.dimo;

import android.content.Context;

public class ServerConfig {
	private static ServerConfig instance = null;
	private String host = "203.0.113.10";
	private String basePath = "/dimo-server/index.php/";
	
	private ServerConfig(Context context) {
		initialize(context);
	}
	
	public static ServerConfig getInstance(Context context){
		if(instance == null){
			instance = new ServerConfig(context);
		}
		
		return instance;
	}
	
	private void initialize(Context context) {
	}
	
	public String getAppsDownloadUrl(){
		return "http://" + host + "/apps/downloads";
	}
	public String getIconsDownloadUrl(){
		return "http://" + host + "/apps/icons";
	}

	public String getFrameworkDownloadUrl() {
		return "http://" + host + "/framework/downloads";
	}

	
}
