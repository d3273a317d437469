/*
 * Wraps the app's private preferences file jy_sdk_sp with string and boolean getters and setters.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description SharedPreferences 工具
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // Uses the application context, so holding an instance never keeps an activity alive.
        sp = context.getApplicationContext().getSharedPreferences("jy_sdk_sp", Context.MODE_PRIVATE);
    }

    /**
     * 应用的 SharedPreferences（系统按名称缓存）
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while later reads see the new value at once.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
