// Stand-in for the AnyThink (TopOn) ad SDK: what the stand-in ads share (the load result and the plain "AD" view).
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class StandInAd<L> {

    protected L listener;
    private final String unitId;
    private boolean ready;

    protected StandInAd(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Real AnyThink ads are fetched from the ad networks and can fail for lack of fill. Here a
     * load fails only when the app id, app key or unit id is empty, and otherwise succeeds one
     * main-looper post later.
     */
    public void load() {
        load(unitId, () -> {
            ready = true;
            loaded();
        }, this::failed);
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Fills parent with the "AD" view; its close control removes it.
     */
    protected void showIn(ViewGroup parent) {
        ready = false;
        parent.addView(view(parent.getContext(), v -> clicked(), v -> {
            parent.removeView((View) v.getParent());
            closed();
        }));
        shown();
    }

    protected abstract void loaded();

    protected abstract void failed(AdError error);

    protected abstract void shown();

    protected abstract void clicked();

    protected abstract void closed();

    /**
     * Answers on the main looper: success when ATSDK.init had an app id and key and the unit id is not empty.
     */
    public static void load(String unitId, Runnable loaded, Consumer<AdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ATSDK.appId) || TextUtils.isEmpty(ATSDK.appKey) || TextUtils.isEmpty(unitId)) {
                failed.accept(new AdError("4001", "SDK未初始化或广告位ID为空"));
            } else {
                loaded.run();
            }
        });
    }

    /**
     * A solid block with the word "AD" (a click on it calls click) and a "×" close control at its top right.
     */
    public static View view(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(click);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView x = new TextView(context);
        x.setText("×");
        x.setTextSize(24);
        x.setTextColor(Color.WHITE);
        x.setPadding(24, 0, 24, 8);
        x.setOnClickListener(close);
        frame.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}
