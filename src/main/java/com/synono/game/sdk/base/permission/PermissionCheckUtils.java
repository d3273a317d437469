/*
 * Answers whether this process holds a permission by checking it against the current pid and uid.
 * Any result other than PERMISSION_GRANTED gives false.
 */
package com.synono.game.sdk.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * @Description 权限检查
 */
public class PermissionCheckUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
