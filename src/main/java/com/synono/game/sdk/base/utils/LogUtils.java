/*
 * Prints to the Android log under one fixed tag, but only while the static debug flag is on.
 */
package com.synono.game.sdk.base.utils;

import android.util.Log;

/**
 * @Description 日志工具，JYSDK.setDebug 控制是否打印
 */
public class LogUtils {

    public static final String TAG = "JYSDK";

    /**
     * Off by default, so d, i and e print nothing until openDebug(true) is called. A null message
     * prints as "null".
     */
    private static boolean isDebug = false;

    public static void openDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
