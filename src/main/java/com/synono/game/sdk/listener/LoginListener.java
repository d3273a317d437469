/*
 * Login result callback: a Bundle of results on success, or an error code and text.
 */
package com.synono.game.sdk.listener;

import android.os.Bundle;

/**
 * 登录结果监听
 */
public interface LoginListener {

    void onSuccess(Bundle bundle);

    void onFailure(int code, String error);
}
