/*
 * Outcome of launching a WeChat mini program: extra data on success, a cancel, or a coded failure.
 */
package com.synono.game.sdk.listener;

/**
 * 拉起微信小程序结果监听
 */
public interface OpenMiniProgramListener {

    void onSuccess(String extraData);

    void onCancel();

    void onFailure(int code, String msg);
}
