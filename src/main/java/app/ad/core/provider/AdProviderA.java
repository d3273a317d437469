package app.ad.core.provider;

import android.app.Activity;

import app.ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADBannerListener;

/**
 * 开屏适配器
 */
public interface AdProviderA {

    /**
     * adInfo.view 为空时铺在 activity 上
     */
    void show(Activity activity, AdInfo adInfo, ADBannerListener listener);
}
