/*
 * Rewarded video listener: stage callbacks, onError and a separate reward callback.
 */
package com.synono.game.sdk.ad.listener;

import app.ad.core.config.AdInfo;

public interface RewardVideoListener extends BaseListener, ADBannerListener {

    /**
     * 发放奖励，在 onAdClose 之前回调
     */
    void onReward(AdInfo adInfo);
}
