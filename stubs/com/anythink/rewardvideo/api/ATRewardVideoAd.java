// Stand-in for the AnyThink (TopOn) ad SDK: reward video, shown as the "AD" view over the activity; its close reports the reward first.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATRewardVideoAd extends StandInAd<ATRewardVideoListener> {

    public ATRewardVideoAd(Context context, String unitId) {
        super(unitId);
    }

    public void show(Activity activity) {
        showIn(activity.findViewById(android.R.id.content));
    }

    @Override
    protected void loaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void shown() {
        listener.onRewardedVideoAdPlayStart(new ATAdInfo());
    }

    @Override
    protected void clicked() {
        listener.onRewardedVideoAdPlayClicked(new ATAdInfo());
    }

    @Override
    protected void closed() {
        // The real SDK calls onReward only once the reward condition is met, while this stub
        // rewards on every close, even straight after showing.
        listener.onReward(new ATAdInfo());
        listener.onRewardedVideoAdClosed(new ATAdInfo());
    }
}
