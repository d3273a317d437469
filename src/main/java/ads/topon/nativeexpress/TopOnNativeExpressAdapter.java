/*
 * Serves native template ads through ATNative, drawn into adSlot.view. check guards both preLoad
 * and show. load then creates the ATNative and its listener, and a loaded ad is either stored in
 * nativeAds for a later show or, on a show's own load, drawn right away with render. Impression,
 * click, close and show-path load failures go to nativeListener, which all pending ads share and
 * read at callback time. Closing an ad hides its container, and render makes it visible again.
 */
package ads.topon.nativeexpress;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderF;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TopOn原生模板，广告放在 adSlot.view 里
 */
public class TopOnNativeExpressAdapter implements AdProviderF {

    // Per ad id: a preloaded native ad waiting for its show
    public Map<String, ATNative> nativeAds = new ConcurrentHashMap<>();
    // The listener of the latest show; the callbacks read it when they fire
    public ADBannerListener nativeListener;

    @Override
    public void preLoad(@NonNull Activity activity, @NonNull AdInfo adSlot, PreLoadADListener preLoadADListener) {
        LogUtils.i("预加载TopOn原生模板, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("预加载TopOn原生模板失败：" + error);
            if (preLoadADListener != null) {
                // -1 marks a failed check, and load is never reached.
                preLoadADListener.onPreError(-1, error);
            }
            return;
        }
        try {
            if (preLoadADListener != null) {
                preLoadADListener.onPreWillLoad();
            }
            // Only exceptions from creating or starting the load reach the catch, as -2. SDK load
            // failures arrive later in onNativeAdLoadFail.
            load(activity, adSlot, true, preLoadADListener);
        } catch (Exception e) {
            LogUtils.e("预加载TopOn原生模板初始化失败: " + e.getLocalizedMessage());
            if (preLoadADListener != null) {
                preLoadADListener.onPerLoadFailure(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows a preloaded native ad for this ad id if one is ready (no load success is reported
     * then), else loads one and shows it once loaded.
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull AdInfo adSlot, ADBannerListener adListener) {
        LogUtils.i("加载TopOn原生模板, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("加载TopOn原生模板失败：" + error);
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, error);
            }
            return;
        }
        try {
            // Set before render, so a stored ad's impression, click and close events, which read
            // the field when they fire, go to this show's listener.
            nativeListener = adListener;
            if (adListener != null) {
                adListener.onAdWillLoad(adSlot);
            }
            // The stored ad is removed even when isAdReady is false; it is then dropped, and load
            // below asks for a new one.
            ATNative nativeAd = nativeAds.remove(adSlot.adId);
            if (nativeAd != null && nativeAd.isAdReady()) {
                LogUtils.d("使用预加载TopOn原生模板");
                // adSlot.view must be non-null for a show, because render calls removeAllViews on
                // it. On this path the resulting exception is reported as -2.
                render(nativeAd, adSlot.view);
                return;
            }
            load(activity, adSlot, false, null);
        } catch (Exception e) {
            LogUtils.e("TopOn原生模板初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adSlot, -2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * A preload keeps the loaded native ad for the next show; a show displays it at once.
     */
    private void load(final Activity activity, final AdInfo adSlot, final boolean preload, final PreLoadADListener preLoadADListener) {
        final ATNative nativeAd = new ATNative(activity, adSlot.adId);
        nativeAd.setAdListener(new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                LogUtils.i("加载TopOn原生模板成功, ADID:" + adSlot.adId);
                if (preload) {
                    // A preloaded ad is not drawn here; it waits in nativeAds, replacing any
                    // earlier one for this id.
                    nativeAds.put(adSlot.adId, nativeAd);
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadSuccess();
                    }
                    return;
                }
                if (nativeListener != null) {
                    nativeListener.onAdLoadSuccess(adSlot);
                }
                // Load success is reported before the ad is drawn into the container.
                render(nativeAd, adSlot.view);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("加载TopOn原生模板失败, error:" + adError.toString());
                if (preload) {
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadFailure(code(adError), adError.getPlatformMSG());
                    }
                } else if (nativeListener != null) {
                    // A failed load started by show reports through onAdLoadFailed, while a failed
                    // check in show uses onAdFailed, so a listener can tell the two apart.
                    nativeListener.onAdLoadFailed(adSlot, code(adError), adError.getPlatformMSG());
                }
            }

            @Override
            public void onAdImpressed(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn原生模板广告显示成功");
                if (nativeListener != null) {
                    nativeListener.onAdShowSuccess(adSlot);
                }
            }

            @Override
            public void onAdClicked(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn原生模板广告被点击");
                if (nativeListener != null) {
                    nativeListener.onAdClicked(adSlot);
                }
            }

            @Override
            public void onAdCloseButtonClick(ATAdInfo atAdInfo) {
                LogUtils.d("TopOn原生模板广告关闭");
                // A closed ad hides its container; the next show makes it visible again
                adSlot.view.setVisibility(View.GONE);
                if (nativeListener != null) {
                    nativeListener.onAdClose(adSlot);
                }
            }
        });
        nativeAd.load();
    }

    private void render(ATNative nativeAd, ViewGroup container) {
        // Clears whatever the container held, such as an earlier ad, and undoes the GONE set by a
        // close before the new ad is shown.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        nativeAd.show(container);
    }

    /**
     * Why the ad cannot be asked for (reported as -1), or null.
     */
    private static String check(Activity activity, AdInfo adSlot) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "当前上下文已被销毁";
        }
        // appId, adId and configKey must all be non-empty; an empty one fails with -1.
        if (TextUtils.isEmpty(adSlot.appId) || TextUtils.isEmpty(adSlot.adId) || TextUtils.isEmpty(adSlot.configKey)) {
            return "TopOn广告APP_ID/广告位ID配置错误";
        }
        return null;
    }

    /**
     * The platform code, or -2 when it is not numeric.
     */
    private static int code(AdError adError) {
        try {
            // "42" gives 42. null or text that is not an int gives -2, the same value used for
            // exceptions in preLoad and show.
            return Integer.parseInt(adError.getPlatformCode());
        } catch (Exception e) {
            return -2;
        }
    }
}
