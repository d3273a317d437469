// Stand-in for the AnyThink (TopOn) ad SDK: native express ad, shown as the "AD" view in a container.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATNative extends StandInAd<ATNativeNetworkListener> {

    public ATNative(Context context, String unitId) {
        super(unitId);
    }

    /**
     * The real ATNative has no show method; the app takes the ad with getNativeAd and renders it
     * itself.
     */
    public void show(ViewGroup container) {
        showIn(container);
    }

    @Override
    protected void loaded() {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onNativeAdLoadFail(error);
    }

    @Override
    protected void shown() {
        listener.onAdImpressed(new ATAdInfo());
    }

    @Override
    protected void clicked() {
        listener.onAdClicked(new ATAdInfo());
    }

    @Override
    protected void closed() {
        listener.onAdCloseButtonClick(new ATAdInfo());
    }
}
