/*
 * Callback contract for fetching game notices: the server's data string, or an error code and
 * message.
 */
package com.synono.game.sdk.listener;

/**
 * 游戏公告获取结果监听
 */
public interface GameNoticeListener {

    /**
     * @param data 服务端返回的 data
     */
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
