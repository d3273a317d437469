/*
 * Routes rewarded video preload and show to the AdapterRegistryE adapter, tagging each AdInfo with
 * getRewardVideoAdIdKey and no view. The RewardVideoListener is handed to the adapter unchanged,
 * so onReward and the close callback come from the adapter.
 */
package app.ad.core.ad;

import android.app.Activity;

import app.ad.core.adapter.AdapterRegistryE;
import app.ad.core.provider.AdProviderE;

import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;

/**
 * 激励视频：适配器取自 AdapterRegistryE
 */
public class RewardVideoAd extends AdKind {

    public void preLoad(Activity activity, String adId, PreLoadADListener listener) {
        AdProviderE provider = AdapterRegistryE.getProvider(platform());
        if (found(provider, listener)) {
            provider.preLoad(activity, adInfo(activity, adId, KEYS.getRewardVideoAdIdKey(), null), listener);
        }
    }

    public void show(Activity activity, String adId, RewardVideoListener listener) {
        AdProviderE provider = AdapterRegistryE.getProvider(platform());
        if (found(provider, listener)) {
            // Each call builds a fresh AdInfo, so the appId meta-data is read again on every show.
            provider.show(activity, adInfo(activity, adId, KEYS.getRewardVideoAdIdKey(), null), listener);
        }
    }
}
