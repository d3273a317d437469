// Stand-in for the AnyThink (TopOn) ad SDK: splash ad, shown as the "AD" view in a container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATSplashAd extends StandInAd<ATSplashAdListener> {

    public ATSplashAd(Context context, String unitId) {
        super(unitId);
    }

    public void show(Activity activity, ViewGroup container) {
        showIn(container);
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onNoAdError(error);
    }

    @Override
    protected void shown() {
        // Each callback here gets a new, empty ATAdInfo, whereas AnyThink passes one that
        // describes the splash ad.
        listener.onAdShow(new ATAdInfo());
    }

    @Override
    protected void clicked() {
        listener.onAdClick(new ATAdInfo());
    }

    @Override
    protected void closed() {
        listener.onAdDismiss(new ATAdInfo());
    }
}
