/*
 * Splash listener: onError from BaseListener plus the ADBannerListener stage callbacks.
 */
package com.synono.game.sdk.ad.listener;

public interface SplashListener extends BaseListener, ADBannerListener {
}
