/*
 * Lazily created single instance that builds plain HTTP URLs for the server from one host value.
 * That value is read once from private preferences, with the built-in host as the fallback.
 */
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
		// The Context is used only on the first call. Later calls return the same instance and
		// keep the host read then.
		if(instance == null){
			instance = new ServerConfig(context);
		}
		
		return instance;
	}
	
	/**
	 * The host (host[:port]) comes from the setting server_host, when it is set.
	 */
	private void initialize(Context context) {
		host = context.getSharedPreferences("dimo_saved_data", Context.MODE_PRIVATE)
				.getString("server_host", host);
	}
	
	public String getApiUrl(){
		return "http://" + host + basePath;
	}
	public String getVideoUrl(){
		return "http://" + host + "/dimo.mp4";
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
