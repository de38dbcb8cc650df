// Stand-in for the maker's common-module preference store.
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    private final SharedPreferences prefs;

    private AppPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void setValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
