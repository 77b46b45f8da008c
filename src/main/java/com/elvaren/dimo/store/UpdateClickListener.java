/*
 * Positive-button handler of the update prompt: starts the APK download for the version captured
 * when the dialog was built.
 */
package com.elvaren.dimo.store;

import android.content.Context;
import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {


    private final Context context;
    private final String version;

    UpdateClickListener(Context context, String version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateDialogs.downloadApk(context,version);
    }
}
