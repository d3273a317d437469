/*
 * Routes native template preload and show to the AdapterRegistryF adapter. Both calls take an
 * ADSize and place the ad in a per-ad-id container centred on the activity. The container is
 * reused while the activity stays the same, so a preloaded ad appears where show later looks for
 * it.
 */
package app.ad.core.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import app.ad.core.adapter.AdapterRegistryF;
import app.ad.core.provider.AdProviderF;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 原生模板：适配器取自 AdapterRegistryF，每个广告位ID一个容器
 */
public class NativeExpressAd extends AdKind {

    /**
     * This map is separate from BannerAd's, so one ad id used for both a banner and a native ad
     * gets two containers.
     */
    private final Map<String, ViewGroup> containers = new ConcurrentHashMap<>();

    public void preLoad(Activity activity, ADSize adSize, String adId, PreLoadADListener listener) {
        AdProviderF provider = AdapterRegistryF.getProvider(platform());
        if (found(provider, listener)) {
            ViewGroup container = container(containers, activity, adId, adSize, Gravity.CENTER);
            provider.preLoad(activity, adInfo(activity, adId, KEYS.getNativeExpressAdIdKey(), container), listener);
        }
    }

    public void show(Activity activity, ADSize adSize, String adId, NativeExpressListener listener) {
        AdProviderF provider = AdapterRegistryF.getProvider(platform());
        if (found(provider, listener)) {
            ViewGroup container = container(containers, activity, adId, adSize, Gravity.CENTER);
            provider.show(activity, adInfo(activity, adId, KEYS.getNativeExpressAdIdKey(), container), listener);
        }
    }
}
