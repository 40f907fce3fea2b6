/*
 * Holds one private SharedPreferences handle for boolean flags by key; Home also reads the
 * passcode string straight through mprefs.
 */
package com.taldera.inc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's flags in Constant.PREFS_NAME.
 */
public class Global {

    SharedPreferences mprefs;

    public Global(Context context) {
        mprefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setPrefBoolean(String key, boolean value) {
        mprefs.edit().putBoolean(key, value).apply();
    }

    public boolean getPrefBoolean(String key) {
        // A key never written reads as false.
        return mprefs.getBoolean(key, false);
    }
}
