// Stand-in for the AnyThink (TopOn) ad SDK: the banner view; once loaded it holds the "AD" view and reports a show each time it comes into sight.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

public class ATBannerView extends FrameLayout {

    private ATBannerListener listener;
    private String unitId;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd() {
        // Loads through StandInAd instead of requesting an ad from AnyThink's network.
        StandInAd.load(unitId, () -> {
            loaded = true;
            addView(StandInAd.view(getContext(), v -> listener.onBannerClicked(new ATAdInfo()),
                    v -> listener.onBannerClose(new ATAdInfo())));
            listener.onBannerLoaded();
            if (isShown()) {
                listener.onBannerShow(new ATAdInfo());
            }
        }, listener::onBannerFailed);
    }

    /**
     * Called on attach and when it or a parent changes visibility: a loaded banner then in sight reports a show.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (loaded && isShown()) {
            listener.onBannerShow(new ATAdInfo());
        }
    }
}
