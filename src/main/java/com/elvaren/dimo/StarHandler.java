/*
 * Delivers the splash's delayed message. Code 0 calls the activity's onSplashFinished, which
 * starts MainActivity; other codes are ignored.
 */
package com.elvaren.dimo;

import android.os.Handler;
import android.os.Message;

class StarHandler extends Handler {
    final StarActivity activity;
    
    StarHandler(final StarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:
            activity.onSplashFinished();
            break;
        }
    }
}
