package com.elvaren.dimo.store;

import android.app.ProgressDialog;
import android.content.Context;

import app.util.FileUtil;

import java.io.File;

class DownloadCallback extends a.a.a.d.a_2 {
    private final Context context;
    private final String frmVersion;
    private final ProgressDialog pd;

    DownloadCallback(Context context, String frmVersion, ProgressDialog pd) {
        this.context = context;
        this.frmVersion = frmVersion;
        this.pd = pd;
    }

    @Override
    public void a(long total, long current) {
        super.a(total, current);
        pd.setMax((int) total);
        pd.setProgress((int) current);
    }

    @Override
    public void a(File response) {
        a.a.a.e.c.a("下载成功");
        String frmFile = FileUtil.getPath("dimo") +"_frm_"+frmVersion+".apk";
        ApkInstaller.install(context, frmFile);
        pd.dismiss();
    }

    @Override
    public void a(Throwable throwable, int errorCode, String errorMessage) {
        super.a(throwable, errorCode, errorMessage);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        a.a.a.e.c.a("下载失败,原因是： " + errorMessage);
    }
}
