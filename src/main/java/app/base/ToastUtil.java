/*
 * Shows a short toast on the topmost activity that ActivityStack holds; with no activity
 * registered, currentActivity throws instead.
 */
package app.base;

import android.widget.Toast;

import app.base.core.ui.ActivityStack;

/**
 * Toast over the current activity.
 */
public class ToastUtil {
    public static void show(final String text) {
        Toast.makeText(ActivityStack.getInstance().currentActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
