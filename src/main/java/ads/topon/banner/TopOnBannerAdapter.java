/*
 * Loads banner ads through ATBannerView and places them in the container returned by the inherited
 * getContainer, keeping per-container state in maps that both load paths share. preLoadBanner
 * builds and loads a banner without attaching it. On success it stores the view in bannerViews and
 * sets the container's loadedFlags entry to true. loadBanner either reattaches that stored view or
 * builds a fresh one, adds it to the container and loads it, passing load, show, click and close
 * events to the caller's listener. isBannerReady reads the same loadedFlags entry, so it turns
 * true once a load callback has succeeded for that container.
 */
package ads.topon.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ads.sdk.core.mediation.adapter.base.BaseBannerAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every banner this adapter builds shares its maps and the bannerListener field, so the callbacks
 * of a preloaded view and a directly loaded view update the same per-container entries.
 */
public class TopOnBannerAdapter extends BaseBannerAdapter {

    /**
     * Keyed by container, this holds the banner whose load succeeded most recently for that
     * container, which loadBanner reattaches instead of loading again.
     */
    public Map<Object, ATBannerView> bannerViews = new ConcurrentHashMap<>();
    /**
     * Keyed by the adId argument of each load call and written right after loadAd is issued,
     * before the outcome is known, so an entry does not mean the banner loaded.
     */
    public Map<String, ATBannerView> bannerViewsById = new ConcurrentHashMap<>();
    // Per container: whether the current banner has already reported a click
    public Map<Object, Boolean> clickedFlags = new ConcurrentHashMap<>();
    /**
     * Set by loadBanner and read by the preloaded banner's callbacks, so that banner's shows,
     * clicks and closes reach whichever listener the latest loadBanner passed; before any
     * loadBanner call they are not reported.
     */
    public ADBannerListener bannerListener;

    /**
     * Starts loading a banner off screen. The view is never added to the container here and is
     * kept in bannerViews only when loading succeeds. The listener gets onPreWillLoad, then
     * onPerLoadSuccess or onPerLoadFailure; setup problems go to onPreError and return early.
     */
    @Override
    public void preLoadBanner(@NonNull String adId, @NonNull PreLoadADListener preLoadADListener) {
        LogUtils.i("预加载加载TopOn Banner, ADID:" +adSlot.adId);
        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // Without an activity no ATBannerView can be built; the container's flag is cleared when
        // there is a container, so isBannerReady answers false.
        if (activity == null || container == null) {
            LogUtils.e("预加载TopOn Banner广告被终止,当前上下文已被销毁");
            if (container != null) {
                loadedFlags.put(container, false);
            }
            if (preLoadADListener != null) {
                preLoadADListener.onPreError(-1, "当前上下文已被销毁");
            }
            return;
        }
        // If any of the three slot values is null or empty, the load stops before a view is
        // created.
        if (TextUtils.isEmpty(adSlot.appId) || TextUtils.isEmpty(adSlot.adId) || TextUtils.isEmpty(adSlot.configKey)) {
            LogUtils.e("预加载TopOn Banner广告失败：APP_ID/广告位ID配置错误");
            loadedFlags.put(container, false);
            if (preLoadADListener != null) {
                LogUtils.e("预加载TopOn广告APP_ID/广告位ID配置错误");
                preLoadADListener.onPreError(-1, "TopOn广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            if (preLoadADListener != null) {
                preLoadADListener.onPreWillLoad();
            }


            final ATBannerView bannerView = new ATBannerView(activity);
            bannerView.setBannerAdListener(new ATBannerListener() {

                @Override
                public void onBannerLoaded() {
                    LogUtils.i("预加载TopOn Banner成功, ADID:" +adSlot.adId);
                    if (preLoadADListener != null) {
                        preLoadADListener.onPerLoadSuccess();
                    }
                    loadedFlags.put(container, true);


                    // Storing the view is what lets loadBanner attach it later without a second
                    // load.
                    bannerViews.put(container, bannerView);
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    LogUtils.e("预加载TopOn Banner失败, error:" + adError.toString());
                    loadedFlags.put(container, false);
                    if (preLoadADListener != null) {
                        // The platform code arrives as a string. A numeric one such as "4001"
                        // becomes 4001, while a non-numeric or null one makes parseInt throw and
                        // leaves -2.
                        int code = -2;
                        try {
                            code = Integer.parseInt(adError.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        preLoadADListener.onPerLoadFailure(code, adError.getPlatformMSG());
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn Banner广告被点击");
                    // At most one click is reported per show. The first click sets the flag to
                    // true, and later clicks are dropped until onBannerShow resets it. A missing
                    // entry counts as not clicked.
                    if (bannerListener != null && (!clickedFlags.containsKey(container) || !clickedFlags.get(container))) {
                        LogUtils.d("TopOn Banner广告被点击，记录本次点击行为");
                        clickedFlags.put(container, true);

                        bannerListener.onAdClicked(adSlot);
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn Banner广告显示成功");
                    clickedFlags.put(container, false);
                    // The show is reported only while isContainerShowing holds for the container;
                    // the click flag is reset either way.
                    if (isContainerShowing(container)) {

                        if (bannerListener != null) {

                            bannerListener.onAdShowSuccess(adSlot);
                        }
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    LogUtils.d("TopOn Banner广告关闭");
                    // Closing marks the container hidden in visibleFlags and collapses it with
                    // GONE before the listener is told.
                    visibleFlags.put(container, false);
                    if (container != null) {

                        container.setVisibility(View.GONE);
                    }
                    if (bannerListener != null) {
                        bannerListener.onAdClose(adSlot);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                    LogUtils.d("加载TopOn Banner自动刷新");
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    LogUtils.d("加载TopOn Banner自动刷新失败，error：" + adError.toString());
                }
            });

            LogUtils.d("TopOn Banner load");

            // The unit id comes from adSlot rather than from the adId argument, which serves only
            // as the bannerViewsById key.
            bannerView.setUnitId(adSlot.adId);
            bannerView.loadAd();
            bannerViewsById.put(adId, bannerView);
        } catch (Exception e) {
            LogUtils.e("预加载TopOn广告Banner初始化失败: " + e.getLocalizedMessage());
            loadedFlags.put(container, false);
            if (preLoadADListener != null) {
                preLoadADListener.onPerLoadFailure(-2, e.getLocalizedMessage());
            }
        }
    }


    /**
     * Shows a banner in the container, reusing a stored one when possible and otherwise creating,
     * attaching and loading a new one. onAdWillLoad fires on both paths; the reuse path starts no
     * new load.
     */
    @Override
    public void loadBanner(@NonNull String adId, @NonNull final ADBannerListener adListener) {
        LogUtils.i("加载TopOn Banner, ADID:" + adSlot.adId);
        Activity activity = getActivity();
        final ViewGroup container = getContainer();
        if (activity == null || container == null) {
            LogUtils.e("拉取Banner广告被终止,当前上下文已被销毁");
            if (container != null) {
                loadedFlags.put(container, false);
            }
            if (adListener != null) {
                adListener.onAdFailed(adSlot, -1, "拉取Banner广告被终止,当前上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(adSlot.appId) || TextUtils.isEmpty(adSlot.adId) || TextUtils.isEmpty(adSlot.configKey)) {
            loadedFlags.put(container, false);
            if (adListener != null) {
                LogUtils.e("TopOn广告APP_ID/广告位ID配置错误");
                adListener.onAdFailed(adSlot, -1, "TopOn广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            // A view that has not been laid out yet gives 0.
            int adWidth = adSlot.view.getWidth();
            int adHeight = adSlot.view.getHeight();
            // The listener is stored before the reuse check so that the preloaded banner's
            // callbacks report to it as well.
            bannerListener = adListener;
            if (bannerListener != null) {
                bannerListener.onAdWillLoad(adSlot);
            }

            // Reuse a preloaded banner for this container if one is ready
            if (loadedFlags.containsKey(container) && loadedFlags.get(container) && isContainerShowing(container)) {
                LogUtils.d("使用预加载TopOn Banner广告");
                // A container that already has a child is only made visible, and its existing view
                // stays in place.
                if (container.getChildCount() != 0) {
                    LogUtils.d("TopOn Banner setVisibility: VISIBLE");

                    container.setVisibility(View.VISIBLE);
                    return;
                }
                // With an empty container, the stored banner is attached at the slot view's
                // current size. If loadedFlags is true but no view is stored, the code falls
                // through and loads a new banner.
                if (bannerViews.containsKey(container) && bannerViews.get(container) != null) {

                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(bannerViews.get(container), new ViewGroup.LayoutParams(adWidth, adHeight));
                    return;
                }

            }
            // A fresh banner starts with no click recorded for its container.
            clickedFlags.put(container, false);
            final ATBannerView bannerView = new ATBannerView(activity);
            bannerView.setBannerAdListener(new ATBannerListener() {

                @Override
                public void onBannerLoaded() {
                    LogUtils.i("加载TopOn Banner成功, ADID:" +adSlot.adId);
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adSlot);
                    }
                    loadedFlags.put(container, true);

                    bannerViews.put(container, bannerView);
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    LogUtils.e("加载TopOn Banner失败, error:" + adError.toString());
                    if (container != null) {

                        // On failure the container is emptied, which removes the banner added
                        // below so that no blank view stays in it.
                        container.removeAllViews();
                    }
                    loadedFlags.put(container, false);
                    if (adListener != null) {
                        int code = -2;
                        try {
                            code = Integer.parseInt(adError.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adListener.onAdLoadFailed(adSlot, code, adError.getPlatformMSG());
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn Banner广告被点击");
                    if (adListener != null && (!clickedFlags.containsKey(container) || !clickedFlags.get(container))) {
                        LogUtils.d("TopOn Banner广告被点击，记录本次点击行为");
                        clickedFlags.put(container, true);

                        adListener.onAdClicked(adSlot);
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    LogUtils.i("TopOn Banner广告显示成功");
                    clickedFlags.put(container, false);
                    if (isContainerShowing(container)) {

                        if (adListener != null) {

                            adListener.onAdShowSuccess(adSlot);
                        }
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    LogUtils.d("TopOn Banner广告关闭");
                    visibleFlags.put(container, false);
                    if (container != null) {

                        container.setVisibility(View.GONE);
                    }
                    if (null != adListener) {
                        adListener.onAdClose(adSlot);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                    LogUtils.d("加载TopOn Banner自动刷新");
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    LogUtils.d("加载TopOn Banner自动刷新失败，error：" + adError.toString());
                }
            });

            // Old children are removed even when the new banner is not attached, so a container
            // that is not showing ends up empty.
            container.removeAllViews();
            // When the container is not showing, the banner still loads and on success is kept in
            // bannerViews, so a later loadBanner can attach it through the reuse path.
            if (isContainerShowing(container)) {

                container.setVisibility(View.VISIBLE);

                container.addView(bannerView, new ViewGroup.LayoutParams(adWidth, adHeight));
            }

            LogUtils.d("TopOn Banner load");

            bannerView.setUnitId(adSlot.adId);
            bannerView.loadAd();
            bannerViewsById.put(adId, bannerView);
        } catch (Exception e) {
            LogUtils.e("TopOn广告Banner初始化失败: " + e.getLocalizedMessage());
            loadedFlags.put(container, false);
            if (adListener != null) {
                adListener.onAdLoadFailed(adSlot, -2, e.getLocalizedMessage());
            }
        }
    }


    /**
     * Returns the container's loadedFlags entry, or false when there is none. A new load does not
     * reset the entry, so during a reload it still shows the previous result.
     */
    @Override
    public boolean isBannerReady(@NonNull final ViewGroup container) {
        if (loadedFlags != null && loadedFlags.containsKey(container)) {
            return loadedFlags.get(container);
        } else {
            return false;
        }
    }
}
