/*
 * Shows splash ads through ATSplashAd. show checks the Activity and slot, creates the SDK ad with
 * a listener, and starts a load whose success shows the ad immediately. There is no preload and no
 * shared listener field: each call's listener is captured by its own SDK callback, so separate
 * shows report separately.
 */
package ads.topon.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderA;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class TopOnSplashAdapter implements AdProviderA {

    /**
     * Loads, then shows at once in the container, or over the activity's content when there is
     * none. Failures before the SDK is asked to load report -1, exceptions -2.
     */
    @Override
    public void show(@NonNull final Activity activity, @NonNull final AdInfo adSlot, final ADBannerListener adListener) {
        LogUtils.i("加载TopOn开屏, ADID:" + adSlot.adId);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtils.e("拉取开屏广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, "拉取开屏广告被终止,当前上下文已被销毁");
            }
            return;
        }
        // appId, adId and configKey must all be non-empty, though only adId is passed to the SDK.
        if (TextUtils.isEmpty(adSlot.appId) || TextUtils.isEmpty(adSlot.adId) || TextUtils.isEmpty(adSlot.configKey)) {
            LogUtils.e("TopOn广告APP_ID/广告位ID配置错误");
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, "TopOn广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            if (adListener != null) {
                // onAdWillLoad comes before the container lookup and the SDK ad's creation, so an
                // exception there still follows a will-load report, then a -2 load failure.
                adListener.onAdWillLoad(adSlot);
            }
            // Falls back to the activity's android.R.id.content when the slot has no view, so the
            // splash can cover the whole content area.
            final ViewGroup container = adSlot.view != null ? adSlot.view : activity.findViewById(android.R.id.content);
            final ATSplashAd splashAd = new ATSplashAd(activity, adSlot.adId);
            splashAd.setAdListener(new ATSplashAdListener() {

                @Override
                public void onAdLoaded() {
                    LogUtils.i("加载TopOn开屏成功, ADID:" + adSlot.adId);
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adSlot);
                    }
                    // Shown in the container chosen before the load, on the same Activity.
                    splashAd.show(activity, container);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    LogUtils.e("加载TopOn开屏失败, error:" + adError.toString());
                    if (adListener != null) {
                        // SDK-reported failures come here with the parsed platform code, unlike -1
                        // for failed checks and -2 for exceptions during setup.
                        adListener.onAdLoadFailed(adSlot, code(adError), adError.getPlatformMSG());
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn开屏广告显示成功");
                    if (adListener != null) {
                        adListener.onAdShowSuccess(adSlot);
                    }
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn开屏广告被点击");
                    if (adListener != null) {
                        adListener.onAdClicked(adSlot);
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    LogUtils.d("TopOn开屏广告关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adSlot);
                    }
                }
            });
            // Called after setAdListener, so the listener is in place before any load result can
            // arrive.
            splashAd.load();
        } catch (Exception e) {
            LogUtils.e("TopOn开屏广告初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adSlot, -2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * The platform code, or -2 when it is not numeric.
     */
    private static int code(AdError adError) {
        try {
            // "100" gives 100; a null or non-numeric platform code throws and falls back to -2.
            return Integer.parseInt(adError.getPlatformCode());
        } catch (Exception e) {
            return -2;
        }
    }
}
