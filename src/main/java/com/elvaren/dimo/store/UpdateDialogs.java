/*
 * Drives the framework update. showUpdateDialog asks the user, and accepting leads through
 * UpdateClickListener to downloadApk. downloadApk shows a progress dialog and downloads the APK
 * into the data path, with DownloadCallback handling progress, install and errors.
 */
package com.elvaren.dimo.store;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import app.http.FileCallback;
import app.http.HttpClient;
import app.util.FileUtil;

import com.elvaren.dimo.ServerConfig;

public class UpdateDialogs {


    public static void showUpdateDialog(Context context, String newVersion){
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setMessage("发现新版本，是否升级？");
        // Not cancelable, so the user has to choose one of the two buttons.
        b.setCancelable(false);
        b.setNegativeButton("取消", new CancelClickListener());
        b.setPositiveButton("确定", new UpdateClickListener(context, newVersion));
        b.create();
        b.show();
    }

    static void downloadApk(final Context context, final String frmVersion){
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("提示");
        pd.setMessage("下载中，请稍后...");
        // Back cannot close this dialog; DownloadCallback is what dismisses it when the download
        // succeeds or fails.
        pd.setCancelable(false);
        pd.show();
        HttpClient client = new HttpClient();
        FileCallback callback = new DownloadCallback(context, frmVersion, pd);
        callback.setProgressEnabled(true);
        // E.g. version "3" gives the framework download base URL plus "/3.apk".
        String url = ServerConfig.getInstance(context).getFrameworkDownloadUrl()
                +"/"
                + frmVersion
                + ".apk";
        String destFile = FileUtil.getPath("dimo") +"_frm_"+frmVersion+".apk";
        client.download(url, destFile, callback);
    }
}
