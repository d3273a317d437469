/*
 * Callback for fetching online parameters: server data on success, or an error code and message.
 */
package com.synono.game.sdk.listener;

/**
 * 在线参数获取结果监听
 */
public interface OnlineConfigListener {

    /**
     * @param data 服务端返回的 data
     */
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
