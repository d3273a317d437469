/*
 * Routes full-screen video preload and show to the AdapterRegistryC adapter, the same one
 * InteractionAd uses. Only the config key from getFullscreenVideoAdIdKey tells the two kinds
 * apart. No view is passed, so AdInfo.view is always null.
 */
package app.ad.core.ad;

import android.app.Activity;

import app.ad.core.adapter.AdapterRegistryC;
import app.ad.core.provider.AdProviderC;

import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

/**
 * 全屏视频：也是插屏，适配器取自 AdapterRegistryC
 */
public class FullScreenVideoAd extends AdKind {

    public void preLoad(Activity activity, String adId, PreLoadADListener listener) {
        AdProviderC provider = AdapterRegistryC.getProvider(platform());
        if (found(provider, listener)) {
            provider.preLoad(activity, adInfo(activity, adId, KEYS.getFullscreenVideoAdIdKey(), null), listener);
        }
    }

    public void show(Activity activity, String adId, FullScreenVideoListener listener) {
        AdProviderC provider = AdapterRegistryC.getProvider(platform());
        if (found(provider, listener)) {
            provider.show(activity, adInfo(activity, adId, KEYS.getFullscreenVideoAdIdKey(), null), listener);
        }
    }
}
