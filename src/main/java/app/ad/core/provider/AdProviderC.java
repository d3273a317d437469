/*
 * Contract for the interstitial adapter. InteractionAd and FullScreenVideoAd both call preLoad and
 * show here, each with its own AdInfo.
 */
package app.ad.core.provider;

import android.app.Activity;

import app.ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

/**
 * 插屏适配器，插屏与全屏视频共用（adInfo.configKey 区分）
 */
public interface AdProviderC {

    void preLoad(Activity activity, AdInfo adInfo, PreLoadADListener listener);

    void show(Activity activity, AdInfo adInfo, ADBannerListener listener);
}
