/*
 * Contract for a banner adapter. BannerAd calls preLoad and show with a filled AdInfo, and later
 * calls hide with the same ad id.
 */
package app.ad.core.provider;

import android.app.Activity;

import app.ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

/**
 * Banner适配器，广告放在 adInfo.view 里
 */
public interface AdProviderB {

    void preLoad(Activity activity, AdInfo adInfo, PreLoadADListener listener);

    void show(Activity activity, AdInfo adInfo, ADBannerListener listener);

    /**
     * 隐藏该广告位ID最近展示的Banner
     */
    void hide(String adId);
}
