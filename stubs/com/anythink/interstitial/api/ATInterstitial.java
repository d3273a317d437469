// Stand-in for the AnyThink (TopOn) ad SDK: interstitial ad, shown as the "AD" view over the activity.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial extends StandInAd<ATInterstitialListener> {

    public ATInterstitial(Context context, String unitId) {
        super(unitId);
    }

    public void show(Activity activity) {
        showIn(activity.findViewById(android.R.id.content));
    }

    @Override
    protected void loaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void shown() {
        // Each callback here gets a new, empty ATAdInfo, whereas AnyThink passes one that
        // describes the ad that showed.
        listener.onInterstitialAdShow(new ATAdInfo());
    }

    @Override
    protected void clicked() {
        listener.onInterstitialAdClicked(new ATAdInfo());
    }

    @Override
    protected void closed() {
        listener.onInterstitialAdClose(new ATAdInfo());
    }
}
