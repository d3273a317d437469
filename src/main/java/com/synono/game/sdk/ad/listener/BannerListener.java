/*
 * Banner listener: BaseListener's onError plus every ADBannerListener stage callback.
 */
package com.synono.game.sdk.ad.listener;

public interface BannerListener extends BaseListener, ADBannerListener {
}
