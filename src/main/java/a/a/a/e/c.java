package a.a.a.e;

import android.widget.Toast;

import app.base.core.ui.ActivityStack;

/**
 * Toast over the current activity.
 */
public class c {
    public static void a(final String text) {
        Toast.makeText(ActivityStack.getInstance().currentActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
