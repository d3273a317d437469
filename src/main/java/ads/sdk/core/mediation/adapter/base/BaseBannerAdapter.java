/*
 * Base for banner adapters: preLoad and show record the calling Activity and AdInfo, then hand off
 * to the abstract preLoadBanner and loadBanner, while hide works only from this class's own
 * bookkeeping. The container, adInfo.view, is the key of visibleFlags, and shownContainers maps
 * each ad id to the container last shown for it, so hide needs only the id. A subclass reads the
 * latest slot through adSlot or getContainer and the live Activity through getActivity.
 */
package ads.sdk.core.mediation.adapter.base;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderB;

import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner适配器基类：把 AdProviderB 的调用转成 preLoadBanner / loadBanner / isBannerReady，
 * 按容器记录是否已加载、是否应当显示
 */
public abstract class BaseBannerAdapter implements AdProviderB {

    // The slot of the latest call; its view is the container
    public AdInfo adSlot;
    public Map<Object, Boolean> loadedFlags = new ConcurrentHashMap<>();
    /**
     * Keyed by container. ConcurrentHashMap takes no null keys, which is why show and
     * isContainerShowing check the container for null first.
     */
    public Map<Object, Boolean> visibleFlags = new ConcurrentHashMap<>();
    // Per ad id: the container last shown for it
    private final Map<String, ViewGroup> shownContainers = new ConcurrentHashMap<>();
    /**
     * Starts with no referent, so getActivity returns null until preLoad or show has run.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public abstract void preLoadBanner(@NonNull String adId, @NonNull PreLoadADListener preLoadADListener);

    public abstract void loadBanner(@NonNull String adId, @NonNull ADBannerListener adListener);

    public abstract boolean isBannerReady(@NonNull ViewGroup container);

    /**
     * A container whose banner is already loaded is not loaded again.
     */
    @Override
    public void preLoad(Activity activity, AdInfo adInfo, PreLoadADListener listener) {
        activityRef = new WeakReference<>(activity);
        adSlot = adInfo;
        // If the container's banner is already ready, per isBannerReady, success is reported at
        // once and preLoadBanner is not called. A null view always goes on to preLoadBanner.
        if (adInfo.view != null && isBannerReady(adInfo.view)) {
            LogUtils.d("Banner已预加载, ADID:" + adInfo.adId);
            if (listener != null) {
                listener.onPerLoadSuccess();
            }
            return;
        }
        preLoadBanner(adInfo.adId, listener);
    }

    /**
     * Marks the container visible before loading, so a preloaded banner is reused.
     */
    @Override
    public void show(Activity activity, AdInfo adInfo, ADBannerListener listener) {
        activityRef = new WeakReference<>(activity);
        adSlot = adInfo;
        if (adInfo.view != null) {
            // Only the flag changes here; the view's own visibility is not touched by show.
            visibleFlags.put(adInfo.view, true);
            shownContainers.put(adInfo.adId, adInfo.view);
        }
        loadBanner(adInfo.adId, listener);
    }

    @Override
    public void hide(String adId) {
        ViewGroup container = shownContainers.get(adId);
        if (container != null) {
            LogUtils.d("隐藏Banner, ADID:" + adId);
            // hide leaves the container in shownContainers, so a later hide for the same id still
            // finds it.
            visibleFlags.put(container, false);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Null once the activity is finishing or destroyed.
     */
    public Activity getActivity() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public ViewGroup getContainer() {
        return adSlot != null ? adSlot.view : null;
    }

    public boolean isContainerShowing(ViewGroup container) {
        return container != null && Boolean.TRUE.equals(visibleFlags.get(container));
    }
}
