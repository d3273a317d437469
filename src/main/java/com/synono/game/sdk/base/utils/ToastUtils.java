/*
 * Shows a short toast through the application context, so the caller's activity is not retained.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description Toast 工具
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
