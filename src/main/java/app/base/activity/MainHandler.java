/*
 * Handles the message InitTask posts by calling the callback stored in BaseActivity. Other message
 * codes are ignored.
 */
package app.base.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 924923682:
            BaseActivity.callback.onLoaded();
            break;
        }
    }
}
