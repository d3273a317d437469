/*
 * Callback contract for a feature-switch fetch: server data on success, or a code and message.
 */
package com.synono.game.sdk.listener;

/**
 * 功能开关获取结果监听
 */
public interface FuncStatusListener {

    /**
     * @param data 服务端返回的 data
     */
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
