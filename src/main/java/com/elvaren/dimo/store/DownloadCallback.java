/*
 * Receives the framework APK download started by UpdateDialogs.downloadApk. It copies progress
 * into that method's progress dialog and closes the dialog when the download ends. On success it
 * installs the file from the same path the download was written to.
 */
package com.elvaren.dimo.store;

import android.app.ProgressDialog;
import android.content.Context;

import app.base.ToastUtil;
import app.http.FileCallback;
import app.util.FileUtil;

import java.io.File;

class DownloadCallback extends FileCallback {
    private final Context context;
    private final String frmVersion;
    private final ProgressDialog pd;

    DownloadCallback(Context context, String frmVersion, ProgressDialog pd) {
        this.context = context;
        this.frmVersion = frmVersion;
        this.pd = pd;
    }

    @Override
    public void onLoading(long total, long current) {
        super.onLoading(total, current);
        // Both values are cast to int, so the bar tracks byte counts exactly only up to
        // Integer.MAX_VALUE.
        pd.setMax((int) total);
        pd.setProgress((int) current);
    }

    @Override
    public void onSuccess(File response) {
        ToastUtil.show("下载成功");
        // Must build the same path as destFile in UpdateDialogs.downloadApk, e.g. version "2"
        // gives the dimo path plus "_frm_2.apk".
        String frmFile = FileUtil.getPath("dimo") +"_frm_"+frmVersion+".apk";
        ApkInstaller.install(context, frmFile);
        pd.dismiss();
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String errorMessage) {
        super.onFailure(throwable, errorCode, errorMessage);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        ToastUtil.show("下载失败,原因是： " + errorMessage);
    }
}
