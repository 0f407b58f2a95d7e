/*
 * Reads and writes string values by key in the preferences file named by FILE, which is opened
 * again from the given context on every call.
 */
package prefs;

import android.content.Context;

/**
 * String settings of the app (the chosen language), kept in one private preferences file.
 */
public final class PrefsHelper {

    public static final String FILE = "app_prefs";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString right afterwards already sees the new value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
