/*
 * Returns a random UUID stored under jy_uuid. When no value or an empty value is stored, it
 * creates one and saves it.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @Description 设备唯一标识：首次生成后保存，同一安装内不变
 */
public class UUIDUtils {

    public static String getUUID(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        String uuid = sp.getString("jy_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.putString("jy_uuid", uuid);
        }
        return uuid;
    }
}
