/*
 * Full-screen video listener combining onError with the ADBannerListener stage callbacks.
 */
package com.synono.game.sdk.ad.listener;

public interface FullScreenVideoListener extends BaseListener, ADBannerListener {
}
