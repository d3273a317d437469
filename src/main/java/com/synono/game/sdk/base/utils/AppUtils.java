/*
 * Reads values from the app's own manifest meta-data, and reports whether an active network is
 * connected.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description 应用信息工具
 */
public class AppUtils {

    /**
     * 读取游戏清单中的 meta-data，没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both a missing meta-data bundle and a missing key give null rather than an
            // exception.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Non-string values are returned as text, so an integer meta-data value 42 comes back
            // as "42".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("读取meta-data失败：" + key);
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
