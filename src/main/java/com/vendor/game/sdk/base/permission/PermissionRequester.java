/*
 * Asks the user at runtime only for permissions not yet held, and reports the outcome through a
 * PermissionRequest.Callback. An instance is set up with permissions(), then request() either
 * succeeds at once or registers itself in a static map under a fresh request code and calls
 * Activity.requestPermissions. The host Activity must forward its onRequestPermissionsResult to
 * the static method here. That method looks up and removes the matching instance, then splits the
 * answer into success or a denied list.
 */
package com.vendor.game.sdk.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 动态权限申请：只申请尚未授予的权限，
 * 结果由游戏 Activity 的 onRequestPermissionsResult 转给 {@link #onRequestPermissionsResult}
 */
public class PermissionRequester {

    /**
     * Requests awaiting a system answer, keyed by their request code; an entry is removed as soon
     * as its result arrives, so each result is delivered once.
     */
    private static final Map<Integer, PermissionRequester> pending = new HashMap<>();
    /**
     * Each request takes the current value and advances it, so two requests in flight never share
     * a code.
     */
    private static int nextRequestCode = 0x4A00;

    private final Activity activity;
    /**
     * Defaults to empty, so request() without permissions() succeeds at once.
     */
    private String[] permissions = new String[0];
    private List<String> asked;
    private PermissionRequest.Callback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequester permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * The callback must be non-null; it runs synchronously when nothing needs asking, otherwise
     * later from onRequestPermissionsResult. Example: with CAMERA granted and RECORD_AUDIO not,
     * only RECORD_AUDIO is asked.
     */
    public void request(PermissionRequest.Callback callback) {
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                asked.add(permission);
            }
        }
        if (asked.isEmpty()) {
            callback.onSuccess();
            return;
        }
        this.asked = asked;
        this.callback = callback;
        int requestCode = nextRequestCode++;
        pending.put(requestCode, this);
        activity.requestPermissions(asked.toArray(new String[0]), requestCode);
    }

    /**
     * 游戏 Activity 的 onRequestPermissionsResult 中调用；不是本类发起的申请则忽略
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove both fetches and unregisters, so a code not issued here, or one already answered,
        // yields null and the call does nothing.
        PermissionRequester requester = pending.remove(requestCode);
        if (requester == null) {
            return;
        }
        List<String> answered = Arrays.asList(permissions);
        List<String> denied = new ArrayList<>();
        for (String permission : requester.asked) {
            int i = answered.indexOf(permission);
            // The lookup goes by name rather than position, so a permission missing from the
            // answer counts as denied; an empty answer denies every asked permission.
            if (i < 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            requester.callback.onSuccess();
        } else {
            requester.callback.onFailure(denied.toArray(new String[0]));
        }
    }
}
