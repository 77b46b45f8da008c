/*
 * A single shared instance whose exit ends the app's UI by finishing every activity that
 * ActivityStack holds.
 */
package app.base.core.ui;

import android.content.Context;

public final class ExitManager {
    private static final ExitManager instance = new ExitManager();
    
    public static ExitManager getInstance() {
        return instance;
    }
    
    /**
     * Finishes every open activity; the process itself is left to Android.
     */
    public void exit(final Context context) {
        ActivityStack.getInstance().finishAll();
    }
}
