/*
 * Holds the nested callback that receives a permission request's outcome: success or the denied
 * list.
 */
package com.vendor.game.sdk.base.permission;

/**
 * @Description 权限申请结果
 */
public interface PermissionRequest {

    interface Callback {
        /** @param denied 被拒绝的权限 */
        void onFailure(String[] denied);

        void onSuccess();
    }
}
