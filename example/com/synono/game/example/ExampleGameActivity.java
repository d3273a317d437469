/*
 * Starts JYSDK from an Activity's onCreate and asks it for two ads at once, a banner and a reward
 * video. Each ad gets its own Printer, so every listener callback is written to standard output
 * tagged with that ad's name. Inside onCreate the order is: debug flag, init with the Application,
 * then the two show calls.
 */
package com.synono.game.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.ad.core.config.AdInfo;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;

/**
 * A game's Activity: starts the SDK, then shows a banner and a reward video and prints what the listeners hear.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout gives the window a content view before any ad is asked for.
        setContentView(new FrameLayout(this));
        JYSDK.setDebug(true);
        JYSDK.getInstance().init(getApplication());
        JYSDK.getInstance().showBanner(this, new ADSize(640, 100), "topon-banner", new Printer("banner"));
        JYSDK.getInstance().showRewardVideo(this, "topon-reward", new Printer("reward video"));
    }

    /**
     * One class implements both listener interfaces, so the same type serves the banner and the
     * reward video; the name passed in tells their output lines apart.
     */
    static class Printer implements BannerListener, RewardVideoListener {
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        private void print(String event) {
            System.out.println("[game] " + name + ": " + event);
        }

        public void onError(int code, String msg) { print("error " + code + " " + msg); }

        public void onAdWillLoad(AdInfo adInfo) { print("will load " + adInfo); }

        public void onAdLoadSuccess(AdInfo adInfo) { print("loaded"); }

        public void onAdLoadFailed(AdInfo adInfo, int code, String msg) { print("load failed " + code + " " + msg); }

        public void onAdFailed(AdInfo adInfo, int code, String msg) { print("failed " + code + " " + msg); }

        public void onAdShowSuccess(AdInfo adInfo) { print("shown"); }

        public void onAdClicked(AdInfo adInfo) { print("clicked"); }

        public void onAdClose(AdInfo adInfo) { print("closed"); }

        public void onReward(AdInfo adInfo) { print("reward"); }
    }
}
