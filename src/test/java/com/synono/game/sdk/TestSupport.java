/*
 * Provides the shared test setup: one lazily started StubBackend for the whole run, and the full
 * set of manifest settings pointing the SDK at it. It also installs settings as the application's
 * meta-data, and runs a loop that pumps the main looper until a condition holds. initSdk combines
 * these and returns only after init has cached the ad config list.
 */
package com.synono.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * The host's part in tests: the stand-in backend, the game's meta-data, and waiting on the main looper.
 */
public final class TestSupport {

    private static StubBackend backend;

    public static synchronized StubBackend backend() {
        if (backend == null) {
            try {
                // Port 0 lets the system choose a free port; synchronized keeps concurrent callers
                // from starting two backends.
                backend = StubBackend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** the full settings a game gives in its manifest */
    public static Map<String, String> gameSettings() {
        Map<String, String> settings = new HashMap<>();
        settings.put("JYGAME_PID", "10001");
        settings.put("JYGAME_CHANNEL", "test");
        settings.put("JYGAME_WXAPPID", "wx-app");
        settings.put("JYGAME_QQAPPID", "qq-app");
        settings.put("JYGAME_TOPON_APPID", "topon-app");
        settings.put("JYGAME_TOPON_APPKEY", "topon-key");
        settings.put("JYGAME_TRACKER_APPKEY", "um-key");
        settings.put("JYGAME_PUSH_KEY", "push-secret");
        settings.put("JYGAME_BUGLY_APPID", "bugly-app");
        settings.put("JYGAME_OHAYOO_APPID", "lg-app");
        settings.put("JYGAME_OHAYOO_CHANNEL", "lg-channel");
        settings.put("JYGAME_OHAYOO_APPNAME", "测试游戏");
        settings.put("JYGAME_OHAYOO_COMPANYNAME", "测试公司");
        settings.put("JYGAME_OHAYOO_COMPANY_REGISTER_ADDRESS", "深圳");
        settings.put("JYGAME_OHAYOO_PRIVACYTIME_UPDATE", "2026.1.2");
        settings.put("JYGAME_OHAYOO_PRIVACYTIME_EFFECTIVE", "2026.1.3");
        // Points the SDK at the local backend's own URL, so every test talks to it.
        settings.put("JYGAME_API_HOST", backend().url());
        return settings;
    }

    public static void setMetaData(Map<String, String> settings) {
        Bundle metaData = new Bundle();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            metaData.putString(entry.getKey(), entry.getValue());
        }
        // Replaces the whole bundle, so a key removed from the map is absent rather than left
        // over.
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = metaData;
    }

    /** init with the full settings, then waits until the ad config list is cached */
    public static void initSdk() {
        setMetaData(gameSettings());
        Application app = RuntimeEnvironment.getApplication();
        JYSDK.getInstance().init(app);
        // The ad config list arrives asynchronously, so the call blocks until the cache holds at
        // least one entry.
        await(() -> !JYSDK.adConfigDatas.isEmpty());
    }

    /** runs the main looper until the condition holds, at most 10 s */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Callbacks posted to the main looper run only when it is idled, because the test
            // thread drives it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets background network threads make progress between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
