/*
 * Contract for the rewarded video adapter that RewardVideoAd calls. show receives the
 * RewardVideoListener, so the adapter can report onReward.
 */
package app.ad.core.provider;

import android.app.Activity;

import app.ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;

/**
 * 激励视频适配器
 */
public interface AdProviderE {

    void preLoad(Activity activity, AdInfo adInfo, PreLoadADListener listener);

    void show(Activity activity, AdInfo adInfo, RewardVideoListener listener);
}
