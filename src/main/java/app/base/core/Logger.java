/*
 * Writes a message to Android's log at debug level under the given tag.
 */
package app.base.core;

import android.util.Log;

public final class Logger {
    public static void log(final String tag, final String msg) {
        Log.d(tag, msg);
    }
}
