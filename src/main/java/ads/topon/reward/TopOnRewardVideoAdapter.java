/*
 * Serves reward videos through ATRewardVideoAd, passing each SDK event on to the game's
 * RewardVideoListener. check guards preLoad and show. load creates the SDK ad and its listener,
 * then either stores a preloaded video in rewardVideos or, when show started the load, reports
 * success and plays it at once. Play start, click, reward, close and show-path load failures all
 * go to rewardListener, which all pending videos share and read when each callback fires. Reward
 * and close reach the listener as separate events, each when the SDK delivers it.
 */
package ads.topon.reward;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderE;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TopOn激励视频，关闭前先发放奖励
 */
public class TopOnRewardVideoAdapter implements AdProviderE {

    // Per ad id: a preloaded reward video waiting for its show
    public Map<String, ATRewardVideoAd> rewardVideos = new ConcurrentHashMap<>();
    // The listener of the latest show; the callbacks read it when they fire
    public RewardVideoListener rewardListener;

    @Override
    public void preLoad(@NonNull Activity activity, @NonNull AdInfo adSlot, PreLoadADListener preLoadADListener) {
        LogUtils.i("预加载TopOn激励视频, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("预加载TopOn激励视频失败：" + error);
            if (preLoadADListener != null) {
                // -1 marks a failed check, and nothing is loaded.
                preLoadADListener.onPreError(-1, error);
            }
            return;
        }
        try {
            if (preLoadADListener != null) {
                preLoadADListener.onPreWillLoad();
            }
            // Exceptions while creating or starting the load are caught below as -2. The SDK's own
            // failures arrive later through onRewardedVideoAdFailed.
            load(activity, adSlot, true, preLoadADListener);
        } catch (Exception e) {
            LogUtils.e("预加载TopOn激励视频初始化失败: " + e.getLocalizedMessage());
            if (preLoadADListener != null) {
                preLoadADListener.onPerLoadFailure(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows a preloaded reward video for this ad id if one is ready (no load success is reported
     * then), else loads one and shows it once loaded.
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull AdInfo adSlot, RewardVideoListener adListener) {
        LogUtils.i("加载TopOn激励视频, ADID:" + adSlot.adId);
        String error = check(activity, adSlot);
        if (error != null) {
            LogUtils.e("加载TopOn激励视频失败：" + error);
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, error);
            }
            return;
        }
        try {
            // Set before a stored video is shown, so its play-start, click, reward and close
            // callbacks, read at fire time, reach this listener.
            rewardListener = adListener;
            if (adListener != null) {
                adListener.onAdWillLoad(adSlot);
            }
            // remove hands the video to this show only. One that is stored but not ready is
            // dropped and replaced by the load below.
            ATRewardVideoAd rewardVideo = rewardVideos.remove(adSlot.adId);
            if (rewardVideo != null && rewardVideo.isAdReady()) {
                LogUtils.d("使用预加载TopOn激励视频");
                rewardVideo.show(activity);
                return;
            }
            // With no preload listener passed, the results of this load go to rewardListener.
            load(activity, adSlot, false, null);
        } catch (Exception e) {
            LogUtils.e("TopOn激励视频初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adSlot, -2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * A preload keeps the loaded reward video for the next show; a show displays it at once.
     */
    private void load(final Activity activity, final AdInfo adSlot, final boolean preload, final PreLoadADListener preLoadADListener) {
        final ATRewardVideoAd rewardVideo = new ATRewardVideoAd(activity, adSlot.adId);
        rewardVideo.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.i("加载TopOn激励视频成功, ADID:" + adSlot.adId);
                if (preload) {
                    // Stored for the next show of this id; a second preload for the same id
                    // overwrites the first.
                    rewardVideos.put(adSlot.adId, rewardVideo);
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadSuccess();
                    }
                    return;
                }
                if (rewardListener != null) {
                    rewardListener.onAdLoadSuccess(adSlot);
                }
                // A show's own load reports onAdLoadSuccess first, then plays at once on the
                // Activity given to show.
                rewardVideo.show(activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.e("加载TopOn激励视频失败, error:" + adError.toString());
                if (preload) {
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadFailure(code(adError), adError.getPlatformMSG());
                    }
                } else if (rewardListener != null) {
                    // A failed load started by show goes to onAdLoadFailed, while a failed check
                    // in show uses onAdFailed.
                    rewardListener.onAdLoadFailed(adSlot, code(adError), adError.getPlatformMSG());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn激励视频广告显示成功");
                if (rewardListener != null) {
                    rewardListener.onAdShowSuccess(adSlot);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtils.i("TopOn激励视频广告被点击");
                if (rewardListener != null) {
                    rewardListener.onAdClicked(adSlot);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                LogUtils.d("TopOn激励视频发放奖励");
                if (rewardListener != null) {
                    // Forwarded as its own event, separate from onAdClose, carrying the slot
                    // rather than the SDK's ATAdInfo.
                    rewardListener.onReward(adSlot);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                LogUtils.d("TopOn激励视频广告关闭");
                if (rewardListener != null) {
                    rewardListener.onAdClose(adSlot);
                }
            }
        });
        rewardVideo.load();
    }

    /**
     * Why the ad cannot be asked for (reported as -1), or null.
     */
    private static String check(Activity activity, AdInfo adSlot) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "当前上下文已被销毁";
        }
        // appId, adId and configKey must all be non-empty. A missing one is reported through
        // onPreError or onAdFailed with -1.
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
            // "7" parses to 7. Null, empty or non-numeric codes throw and give -2, which is also
            // the code for caught exceptions in preLoad and show.
            return Integer.parseInt(adError.getPlatformCode());
        } catch (Exception e) {
            return -2;
        }
    }
}
