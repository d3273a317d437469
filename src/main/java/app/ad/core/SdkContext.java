/*
 * Owns one instance of each module (report center, state store, user report, stats collector,
 * config center, pixel tracker, identity) and one handler per ad format, and returns the same
 * objects from its getters on every call. The singleton uses the holder idiom: SdkContextHolder's
 * static field is set when that class is first used, on the first getInstance call, and JVM class
 * initialization makes this thread-safe without explicit locking. Every module is built together
 * with the context, so the first getInstance call constructs all of them.
 * AdConfigManager.getContext hands out this same instance.
 */
package app.ad.core;

import app.ad.core.ad.BannerAd;
import app.ad.core.ad.FullScreenVideoAd;
import app.ad.core.ad.InteractionAd;
import app.ad.core.ad.NativeExpressAd;
import app.ad.core.ad.RewardVideoAd;
import app.ad.core.ad.SplashAd;
import app.ad.core.module.AdConfigCenter;
import app.ad.core.module.AdEventLogger;
import app.ad.core.module.AdIdentity;
import app.ad.core.module.AdPixelTracker;
import app.ad.core.module.AdReportCenter;
import app.ad.core.module.AdStateStore;
import app.ad.core.module.AdStatsCollector;
import app.ad.core.module.AdUserReport;

import android.support.annotation.NonNull;

public class SdkContext {

    /**
     * Unlike the other fields, assigned in the constructor body instead of inline.
     */
    private final AdIdentity identity;
    private final AdStateStore eventStore = new AdStateStore();

    private final AdReportCenter reportCenter = new AdReportCenter();

    private final AdUserReport userReport = new AdUserReport();

    private final AdStatsCollector statsCollector = new AdStatsCollector();

    private final AdConfigCenter configCenter = new AdConfigCenter();

    private final AdPixelTracker pixelTracker = new AdPixelTracker();

    private final BannerAd banner = new BannerAd();
    private final SplashAd splash = new SplashAd();
    private final InteractionAd interaction = new InteractionAd();
    private final RewardVideoAd rewardVideo = new RewardVideoAd();
    private final FullScreenVideoAd fullScreenVideo = new FullScreenVideoAd();
    private final NativeExpressAd nativeExpress = new NativeExpressAd();

    @NonNull
    public static SdkContext getInstance() {
        return SdkContextHolder.get();
    }

    private static class SdkContextHolder {
        /**
         * Initialized when the holder class is first touched, not when SdkContext itself is
         * loaded.
         */
        private static SdkContext instance = new SdkContext();

        public static SdkContext get() {
            return instance;
        }
    }

    /**
     * Inline field initializers run before this body, so every other module already exists when
     * identity is created.
     */
    private SdkContext() {
        AdEventLogger eventLogger = new AdEventLogger();
        this.identity = new AdIdentity();
    }

    @NonNull
    public AdReportCenter getReportCenter() {
        return reportCenter;
    }

    @NonNull
    public AdStateStore getEventStore() {
        return eventStore;
    }

    @NonNull
    public AdUserReport getUserReport() {
        return userReport;
    }

    @NonNull
    public AdIdentity getIdentity() {
        return identity;
    }

    @NonNull
    public AdPixelTracker getPixelTracker() {
        return pixelTracker;
    }

    @NonNull
    public AdStatsCollector getStatsCollector() {
        return statsCollector;
    }

    @NonNull
    public AdConfigCenter getConfigCenter() {
        return configCenter;
    }

    /**
     * Each format accessor returns one shared handler object, so every caller gets the same one.
     */
    @NonNull
    public BannerAd banner() {
        return banner;
    }

    @NonNull
    public SplashAd splash() {
        return splash;
    }

    @NonNull
    public InteractionAd interaction() {
        return interaction;
    }

    @NonNull
    public RewardVideoAd rewardVideo() {
        return rewardVideo;
    }

    @NonNull
    public FullScreenVideoAd fullScreenVideo() {
        return fullScreenVideo;
    }

    @NonNull
    public NativeExpressAd nativeExpress() {
        return nativeExpress;
    }
}
