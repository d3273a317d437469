/*
 * Callbacks an adapter uses to report each stage of an ad. Each one carries the AdInfo built by
 * AdKind, so the receiver knows which ad id and config key it concerns.
 */
package com.synono.game.sdk.ad.listener;

import app.ad.core.config.AdInfo;

/**
 * 适配器回报的广告过程，各类广告共用
 */
public interface ADBannerListener {

    void onAdWillLoad(AdInfo adInfo);

    void onAdLoadSuccess(AdInfo adInfo);

    /**
     * 平台加载失败：code 为平台错误码，非数字时为 -2
     */
    void onAdLoadFailed(AdInfo adInfo, int code, String msg);

    /**
     * 未开始加载就失败（上下文已销毁、APP_ID/广告位ID配置错误），code 为 -1
     */
    void onAdFailed(AdInfo adInfo, int code, String msg);

    void onAdShowSuccess(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClose(AdInfo adInfo);
}
