/*
 * Routes banner preload, show and hide for the current platform to its AdapterRegistryB adapter.
 * Callers pass either an ADSize or their own ViewGroup. For an ADSize, a bottom-centred container
 * is created per ad id on the activity and then reused. show remembers which adapter served each
 * ad id, so hide can reach that adapter later.
 */
package app.ad.core.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import app.ad.core.adapter.AdapterRegistryB;
import app.ad.core.provider.AdProviderB;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner：适配器取自 AdapterRegistryB
 */
public class BannerAd extends AdKind {

    private static final int GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * Sized containers keyed by ad id. preLoad and show with the same ad id and activity share one
     * container, so a preloaded banner is shown in the same place.
     */
    private final Map<String, ViewGroup> containers = new ConcurrentHashMap<>();
    // Per ad id: the adapter that showed it, asked again by hide
    private final Map<String, AdProviderB> shown = new ConcurrentHashMap<>();

    public void show(Activity activity, ADSize adSize, String adId, BannerListener listener) {
        AdProviderB provider = AdapterRegistryB.getProvider(platform());
        if (found(provider, listener)) {
            show(provider, activity, container(containers, activity, adId, adSize, GRAVITY), adId, listener);
        }
    }

    public void show(Activity activity, ViewGroup viewGroup, String adId, BannerListener listener) {
        AdProviderB provider = AdapterRegistryB.getProvider(platform());
        if (found(provider, listener)) {
            show(provider, activity, viewGroup, adId, listener);
        }
    }

    private void show(AdProviderB provider, Activity activity, ViewGroup viewGroup, String adId, BannerListener listener) {
        // Recorded before the adapter is asked to show, so a later hide reaches this adapter even
        // while that show is still loading.
        shown.put(adId, provider);
        provider.show(activity, adInfo(activity, adId, KEYS.getBannerAdIdKey(), viewGroup), listener);
    }

    public void preLoad(String adId, ADSize adSize, Activity activity, PreLoadADListener listener) {
        AdProviderB provider = AdapterRegistryB.getProvider(platform());
        if (found(provider, listener)) {
            ViewGroup container = container(containers, activity, adId, adSize, GRAVITY);
            provider.preLoad(activity, adInfo(activity, adId, KEYS.getBannerAdIdKey(), container), listener);
        }
    }

    public void preLoad(String adId, ViewGroup viewGroup, Activity activity, PreLoadADListener listener) {
        AdProviderB provider = AdapterRegistryB.getProvider(platform());
        if (found(provider, listener)) {
            provider.preLoad(activity, adInfo(activity, adId, KEYS.getBannerAdIdKey(), viewGroup), listener);
        }
    }

    public void hide(String adId) {
        // An ad id never passed to show on this instance is ignored, including one that was only
        // preloaded.
        AdProviderB provider = shown.get(adId);
        if (provider != null) {
            provider.hide(adId);
        }
    }
}
