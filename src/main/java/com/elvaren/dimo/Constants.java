/*
 * Holds app-wide values. Loading the class creates the data directory on external storage.
 */
package com.elvaren.dimo;

import app.util.FileUtil;

public class Constants {
	public static final String dataDir;
	public static String version = "1.0";
	static{
		String base = FileUtil.getPath(".dimo");
		dataDir = base + "/";
	}
	
}
