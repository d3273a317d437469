/*
 * Serves interstitial ads through the ATInterstitial SDK type. preLoad and show both validate the
 * Activity and slot with check, then either start load, which wires the SDK listener, or, for
 * show, use an ad that an earlier preload left in interstitials. A preload's load stores the ad
 * and reports to its PreLoadADListener; a show's load reports load success and displays the ad.
 * Show, click, close and show-path load failures go to interstitialListener, the one field all
 * pending ads share, read when each callback fires.
 */
package ads.topon.interstitial;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderC;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TopOn插屏，插屏与全屏视频共用
 */
public class TopOnInterstitialAdapter implements AdProviderC {

    // Per ad id: a preloaded interstitial waiting for its show
    public Map<String, ATInterstitial> interstitials = new ConcurrentHashMap<>();
    // The listener of the latest show; the callbacks read it when they fire
    public ADBannerListener interstitialListener;

    @Override
    public void preLoad(@NonNull Activity activity, @NonNull AdInfo adSlot, PreLoadADListener preLoadADListener) {
        LogUtils.i("预加载TopOn插屏, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("预加载TopOn插屏失败：" + error);
            if (preLoadADListener != null) {
                // A failed check is reported as onPreError with -1, and no load is started.
                preLoadADListener.onPreError(-1, error);
            }
            return;
        }
        try {
            if (preLoadADListener != null) {
                preLoadADListener.onPreWillLoad();
            }
            // Only exceptions thrown while creating or starting the load reach the catch, reported
            // as -2. Failures the SDK reports later come through the listener instead.
            load(activity, adSlot, true, preLoadADListener);
        } catch (Exception e) {
            LogUtils.e("预加载TopOn插屏初始化失败: " + e.getLocalizedMessage());
            if (preLoadADListener != null) {
                preLoadADListener.onPerLoadFailure(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows a preloaded interstitial for this ad id if one is ready (no load success is reported
     * then), else loads one and shows it once loaded.
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull AdInfo adSlot, ADBannerListener adListener) {
        LogUtils.i("加载TopOn插屏, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("加载TopOn插屏失败：" + error);
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, error);
            }
            return;
        }
        try {
            // Set before a stored ad is shown, so that ad's show, click and close callbacks, which
            // read the field when they fire, reach this listener.
            interstitialListener = adListener;
            if (adListener != null) {
                adListener.onAdWillLoad(adSlot);
            }
            // remove takes the ad out whether or not it is ready. A stored ad that is not ready is
            // dropped, and the fresh load below replaces it.
            ATInterstitial interstitial = interstitials.remove(adSlot.adId);
            if (interstitial != null && interstitial.isAdReady()) {
                LogUtils.d("使用预加载TopOn插屏");
                interstitial.show(activity);
                return;
            }
            // No PreLoadADListener is passed on this path; results go to interstitialListener.
            load(activity, adSlot, false, null);
        } catch (Exception e) {
            LogUtils.e("TopOn插屏初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adSlot, -2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * A preload keeps the loaded interstitial for the next show; a show displays it at once.
     */
    private void load(final Activity activity, final AdInfo adSlot, final boolean preload, final PreLoadADListener preLoadADListener) {
        final ATInterstitial interstitial = new ATInterstitial(activity, adSlot.adId);
        interstitial.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.i("加载TopOn插屏成功, ADID:" + adSlot.adId);
                if (preload) {
                    // Kept under its ad id for the next show; a later preload for the same id
                    // replaces the earlier entry.
                    interstitials.put(adSlot.adId, interstitial);
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadSuccess();
                    }
                    return;
                }
                // Read at callback time, so if another show has run meanwhile, its listener gets
                // these events.
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadSuccess(adSlot);
                }
                interstitial.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtils.e("加载TopOn插屏失败, error:" + adError.toString());
                if (preload) {
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadFailure(code(adError), adError.getPlatformMSG());
                    }
                } else if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(adSlot, code(adError), adError.getPlatformMSG());
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn插屏广告显示成功");
                if (interstitialListener != null) {
                    interstitialListener.onAdShowSuccess(adSlot);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn插屏广告被点击");
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(adSlot);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtils.d("TopOn插屏广告关闭");
                if (interstitialListener != null) {
                    interstitialListener.onAdClose(adSlot);
                }
            }
        });
        interstitial.load();
    }

    /**
     * Why the ad cannot be asked for (reported as -1), or null.
     */
    private static String check(Activity activity, AdInfo adSlot) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "当前上下文已被销毁";
        }
        // appId, adId and configKey must all be non-empty, even though only adId is passed to the
        // SDK here.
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
            // "123" gives 123. With null, empty or non-numeric text, parseInt throws and the
            // result is -2, the same code preLoad and show use for caught exceptions.
            return Integer.parseInt(adError.getPlatformCode());
        } catch (Exception e) {
            return -2;
        }
    }
}
