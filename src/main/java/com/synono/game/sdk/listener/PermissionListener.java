/*
 * Permission request outcome: success when all are granted, otherwise the array of denied
 * permissions.
 */
package com.synono.game.sdk.listener;

/**
 * 权限申请结果监听
 */
public interface PermissionListener {

    void onSuccess();

    /**
     * @param permissions 被拒绝的权限
     */
    void onFailure(String[] permissions);
}
