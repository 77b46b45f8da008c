/*
 * Opens the system's package installer for an APK path by viewing its file URI with the
 * package-archive MIME type. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
 * it.
 */
package com.elvaren.dimo.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

    /**
     * Hands the APK file to the system's package installer.
     */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
