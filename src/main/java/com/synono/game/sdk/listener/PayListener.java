/*
 * Payment result callback with a bare success signal or a coded failure message.
 */
package com.synono.game.sdk.listener;

/**
 * 支付结果监听
 */
public interface PayListener {

    void onSuccess();

    void onFailure(int code, String msg);
}
