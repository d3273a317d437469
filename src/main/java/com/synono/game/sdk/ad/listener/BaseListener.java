/*
 * Shared error callback; AdKind.found calls it when no adapter matches the platform.
 */
package com.synono.game.sdk.ad.listener;

/**
 * 广告监听的公共回调：拉取广告配置失败（-10）或广告平台未接入（-1）时收到 onError
 */
public interface BaseListener {

    void onError(int code, String msg);
}
