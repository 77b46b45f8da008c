/*
 * Closes the dialog it is attached to, whichever button triggered it.
 */
package com.elvaren.dimo.store;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
