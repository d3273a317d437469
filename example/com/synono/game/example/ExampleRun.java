/*
 * Drives ExampleGameActivity under Robolectric. It starts a StubBackend, points the API host at it
 * through application meta-data, and builds the activity. Then it taps an ad and its close button
 * through tap, which idles the main looper until enough matching views appear.
 */
package com.synono.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.StubBackend;

/**
 * Runs the example game under Robolectric against the stand-in backend; a player taps the reward video and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StubBackend backend = StubBackend.start(0);
        // The game's manifest <meta-data>
        Bundle metaData = new Bundle();
        metaData.putString("JYGAME_PID", "10001");
        metaData.putString("JYGAME_CHANNEL", "example");
        metaData.putString("JYGAME_TOPON_APPID", "topon-app");
        metaData.putString("JYGAME_TOPON_APPKEY", "topon-key");
        metaData.putString("JYGAME_API_HOST", backend.url());
        // This must be in place before buildActivity, because setup() runs onCreate, which calls
        // init at once.
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = metaData;

        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        tap(game, "AD", 2);
        tap(game, "×", 2);
        backend.stop();
    }

    /** waits until the ads show the text, then taps the last one (the reward video, on top) */
    private static void tap(ExampleGameActivity game, String text, int shown) throws InterruptedException {
        ArrayList<View> views = new ArrayList<>();
        // The loop runs at most 2000 passes with a 5 ms sleep each, about 10 s in all. If fewer
        // than shown views turn up, the last one found is tapped; with none, views.get(-1) throws
        // and fails the run.
        for (int i = 0; i < 2000 && views.size() < shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            // A fresh list is made each pass, since findViewsWithText adds to the list it is given
            // and a reused one would collect duplicates.
            game.getWindow().getDecorView().findViewsWithText(views = new ArrayList<>(), text, View.FIND_VIEWS_WITH_TEXT);
        }
        System.out.println("[player] taps " + text);
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
