/*
 * Share outcome callback: success, user cancel, or a failure with code and message.
 */
package com.synono.game.sdk.listener;

/**
 * 分享结果监听
 */
public interface ShareListener {

    void onSuccess();

    void onCancel();

    void onFailure(int code, String msg);
}
