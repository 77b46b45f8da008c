/*
 * Broadcast receiver that runs when a package is installed. It searches the app's data directory
 * for a downloaded APK of that package and deletes the first match.
 */
package com.elvaren.dimo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			File file = new File(Constants.dataDir);
			// For a package-added broadcast, the scheme-specific part of the data URI is the
			// installed package's name.
			String pkgName = intent.getData().getSchemeSpecificPart();

			File[] apks = file.listFiles();
			// Delete the downloaded APK of the package that was just installed
			for(File apk : apks == null ? new File[0] : apks){
				// Returns null for files that cannot be parsed as an APK, and the check below
				// skips those.
				PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			
				if(info != null && info.packageName.equals(pkgName)){
					apk.delete();
					break;
				}
			}
		}
		
	}

}
