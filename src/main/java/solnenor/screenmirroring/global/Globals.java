/*
 * Shared static settings: the service base URL, two links, and thin wrappers over the default
 * SharedPreferences.
 */
package solnenor.screenmirroring.global;

import android.content.Context;
import android.preference.PreferenceManager;

public class Globals {

    public static final String APP_ID = "solnenor.screenmirroring";

    /**
     * Not final, so the base URL can be replaced at runtime. The test points it at a local server.
     */
    public static String strURL = "https://appservice.example/service/Gstore/";

    public static String privacyPolicy;
    public static String accountLink;

    public static void setPrefString(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A key that was never stored reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
