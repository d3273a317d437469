/*
 * Preload callbacks. Extending BaseListener lets AdKind.found report a missing adapter here too.
 */
package com.synono.game.sdk.ad.listener;

/**
 * 预加载结果
 */
public interface PreLoadADListener extends BaseListener {

    void onPreWillLoad();

    void onPerLoadSuccess();

    void onPerLoadFailure(int code, String msg);

    /**
     * 未开始加载就失败（上下文已销毁、APP_ID/广告位ID配置错误），code 为 -1
     */
    void onPreError(int code, String msg);
}
