/*
 * Static helpers that read and write private SharedPreferences files named by the caller, opening
 * the file on each call. Writes, removals and clears use commit, so they reach storage
 * synchronously on the calling thread before the method returns.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key.
 */
public class PreferenceUtil {
    /**
     * MODE_PRIVATE keeps the file to this app, and within a process the same name returns the same
     * cached instance.
     */
    private static SharedPreferences prefs(final Context context, final String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void write(final Context context, final String file, final String key, final String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    /**
     * A key written with one type and read as another throws ClassCastException when it is read.
     */
    public static void write(final Context context, final String file, final String key, final int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void write(final Context context, final String file, final String key, final boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String readString(final Context context, final String file, final String key) {
        return prefs(context, file).getString(key, "");
    }

    public static boolean readBoolean(final Context context, final String file, final String key) {
        // Returns false when the key is absent.
        return prefs(context, file).getBoolean(key, false);
    }

    public static void remove(final Context context, final String file, final String key) {
        prefs(context, file).edit().remove(key).commit();
    }

    public static void clear(final Context context, final String file) {
        // Removes every key in the named file but leaves the file itself in place.
        prefs(context, file).edit().clear().commit();
    }
}
