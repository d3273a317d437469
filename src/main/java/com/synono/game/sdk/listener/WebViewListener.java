/*
 * Single callback fired when the web page view is closed.
 */
package com.synono.game.sdk.listener;

/**
 * 网页关闭监听
 */
public interface WebViewListener {

    void onClose();
}
