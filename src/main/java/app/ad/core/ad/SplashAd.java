/*
 * Routes splash ads to the AdapterRegistryA adapter, either inside a caller's ViewGroup or,
 * through the shorter show, with a null view.
 */
package app.ad.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.core.adapter.AdapterRegistryA;
import app.ad.core.provider.AdProviderA;

import com.synono.game.sdk.ad.listener.SplashListener;

/**
 * 开屏：适配器取自 AdapterRegistryA
 */
public class SplashAd extends AdKind {

    public void show(Activity activity, String adId, SplashListener listener) {
        // Takes the same path as the four-argument show, with no container.
        show(activity, null, adId, listener);
    }

    public void show(Activity activity, ViewGroup viewGroup, String adId, SplashListener listener) {
        AdProviderA provider = AdapterRegistryA.getProvider(platform());
        if (found(provider, listener)) {
            provider.show(activity, adInfo(activity, adId, KEYS.getSplashAdIdKey(), viewGroup), listener);
        }
    }
}
