/*
 * Drives each JYSDK ad call on a Robolectric activity and checks the exact order of callbacks,
 * using one listener type that records every callback as a string. Most tests go through
 * showClickClose, which waits for the show, clicks the view with text AD and then the ×, and
 * checks that no AD view is left. The preload tests check that a later show skips the load step.
 * The banner-in-container test covers hide, reshow and close on one view. Setup refreshes the
 * cached ad config before each test, and StubBackend records the config requests the SDK sends.
 */
package app.ad;

import static com.synono.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.core.config.AdInfo;
import app.ad.core.identity.Identity;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.TestSupport;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.ad.listener.SplashListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.StubBackend;

/**
 * The ad calls of JYSDK against the stand-in backend and the AnyThink stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** what an ad listener heard, in order */
    static class Heard implements BannerListener, SplashListener, InteractionExpressListener, RewardVideoListener,
            FullScreenVideoListener, NativeExpressListener, PreLoadADListener {
        /**
         * Each callback appends a short label, with code and message where it has one, so whole
         * sequences can be compared with assertEquals.
         */
        final List<String> events = new ArrayList<>();

        public void onError(int code, String msg) { events.add("error " + code + " " + msg); }

        public void onAdWillLoad(AdInfo adInfo) { events.add("willLoad"); }

        public void onAdLoadSuccess(AdInfo adInfo) { events.add("loaded"); }

        public void onAdLoadFailed(AdInfo adInfo, int code, String msg) { events.add("loadFailed " + code + " " + msg); }

        public void onAdFailed(AdInfo adInfo, int code, String msg) { events.add("failed " + code); }

        public void onAdShowSuccess(AdInfo adInfo) { events.add("show"); }

        public void onAdClicked(AdInfo adInfo) { events.add("click"); }

        public void onAdClose(AdInfo adInfo) { events.add("close"); }

        public void onReward(AdInfo adInfo) { events.add("reward"); }

        public void onPreWillLoad() { events.add("preWillLoad"); }

        public void onPerLoadSuccess() { events.add("preLoaded"); }

        public void onPerLoadFailure(int code, String msg) { events.add("preFailed " + code); }

        public void onPreError(int code, String msg) { events.add("preError " + code); }

        boolean has(String event) { return events.contains(event); }
    }

    private final JYSDK sdk = JYSDK.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // Emptied first because initSdk waits until this cache is non-empty again, so each test
        // starts with the list it has just fetched.
        JYSDK.adConfigDatas.clear();
        TestSupport.initSdk();
        // setup() brings the activity to resumed and visible, so ad views added to its window can
        // be found by text.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** clicks the one visible view showing this text */
    private void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required; zero or two views with the text would make the click
        // ambiguous, so the test fails here with the text as its message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        // Idling the main looper runs what the click posted, so its callbacks are recorded before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        // Added at 640 by 100 pixels, the size the banner tests ask for.
        activity.addContentView(container, new FrameLayout.LayoutParams(640, 100));
        return container;
    }

    /** waits for the show, clicks the ad, closes it; the ad is gone after */
    private List<String> showClickClose(Consumer<Heard> show) {
        Heard heard = new Heard();
        show.accept(heard);
        // The show arrives asynchronously, so the test pumps the main looper until the listener
        // has heard it.
        await(() -> heard.has("show"));
        click("AD");
        // Clicking × closes the ad; after that no view with text AD may stay in the window.
        click("×");
        ArrayList<View> left = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(left, "AD", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, left.size());
        return heard.events;
    }

    /**
     * The full event order for a load and show that is clicked and closed once.
     */
    private static final List<String> SHOWN = List.of("willLoad", "loaded", "show", "click", "close");

    @Test
    public void splash() {
        // Runs twice: once without a container and once inside a container the test adds.
        assertEquals(SHOWN, showClickClose(l -> sdk.showSplash(activity, "topon-splash", l)));
        assertEquals(SHOWN, showClickClose(l -> sdk.showSplash(activity, container(), "topon-splash", l)));
    }

    @Test
    public void banner() {
        assertEquals(SHOWN, showClickClose(l -> sdk.showBanner(activity, new ADSize(640, 100), "topon-banner", l)));
    }

    @Test
    public void interaction() {
        assertEquals(SHOWN, showClickClose(l -> sdk.showInteractionExpress(activity, "topon-interaction", l)));
    }

    @Test
    public void rewardVideoRewardsBeforeClose() {
        // The reward arrives after the click and before close.
        assertEquals(List.of("willLoad", "loaded", "show", "click", "reward", "close"),
                showClickClose(l -> sdk.showRewardVideo(activity, "topon-reward", l)));
    }

    @Test
    public void fullScreenVideo() {
        assertEquals(SHOWN, showClickClose(l -> sdk.showFullScreenVideo(activity, "topon-fullscreen", l)));
    }

    @Test
    public void nativeExpress() {
        assertEquals(SHOWN, showClickClose(l -> sdk.showNativeExpress(activity, new ADSize(600, 300), "topon-native", l)));
    }

    @Test
    public void uncachedIdIsAskedFromTheBackend() {
        // Emptied after initSdk, so the SDK has no cached id and must request ad/config; a request
        // carrying ad_pos topon-fullscreen proves that it did.
        JYSDK.adConfigDatas.clear();
        assertEquals(SHOWN, showClickClose(l -> sdk.showFullScreenVideo(activity, "topon-fullscreen", l)));
        assertTrue(StubBackend.requests("ad/config").stream().anyMatch(r -> "topon-fullscreen".equals(r.get("ad_pos"))));
    }

    /** the preload's listener hears will-load and success; the show then uses that ad (no second load) */
    private void preloadThenShow(Consumer<Heard> preload, Consumer<Heard> show) {
        Heard pre = new Heard();
        preload.accept(pre);
        // The preload answers asynchronously, so the show starts only after preLoaded has been
        // heard.
        await(() -> pre.has("preLoaded"));
        assertEquals(List.of("preWillLoad", "preLoaded"), pre.events);
        List<String> shown = showClickClose(show);
        // willLoad still opens the show, but no loaded event may follow, which means the preloaded
        // ad was used instead of a new load.
        assertEquals("willLoad", shown.get(0));
        assertFalse(shown.toString(), shown.contains("loaded"));
    }

    @Test
    public void preloadedAdIsShownWithoutLoadingAgain() {
        ADSize size = new ADSize(640, 100);
        // Each ad type in turn; the banner and native preloads take the same size that the show
        // passes.
        preloadThenShow(l -> sdk.preLoadBanner(activity, "topon-banner", size, l), l -> sdk.showBanner(activity, size, "topon-banner", l));
        preloadThenShow(l -> sdk.preLoadInteractionExpress(activity, "topon-interaction", l), l -> sdk.showInteractionExpress(activity, "topon-interaction", l));
        preloadThenShow(l -> sdk.preLoadRewardVideo(activity, "topon-reward", l), l -> sdk.showRewardVideo(activity, "topon-reward", l));
        preloadThenShow(l -> sdk.preLoadFullScreenVideo(activity, "topon-fullscreen", l), l -> sdk.showFullScreenVideo(activity, "topon-fullscreen", l));
        preloadThenShow(l -> sdk.preLoadNativeExpress(activity, "topon-native", size, l), l -> sdk.showNativeExpress(activity, size, "topon-native", l));
    }

    @Test
    public void bannerInContainer_reusesPreload_clicksOncePerShow_hidesOnHideAndClose() {
        FrameLayout container = container();
        Heard pre = new Heard();
        sdk.preLoadBanner(activity, "topon-banner", container, pre);
        await(() -> pre.has("preLoaded"));
        Heard heard = new Heard();
        sdk.showBanner(activity, container, "topon-banner", heard);
        // With the ad preloaded into this container, the show completes within the call itself:
        // there is no await and no loaded event.
        assertEquals(List.of("willLoad", "show"), heard.events);
        click("AD");
        click("AD");
        // Two clicks on one show count as one.
        assertEquals(1, Collections.frequency(heard.events, "click"));

        sdk.hideBanner("topon-banner");
        // hideBanner hides the container itself, not just the ad, and the next show makes it
        // visible again.
        assertEquals(View.GONE, container.getVisibility());
        sdk.showBanner(activity, container, "topon-banner", heard);
        assertEquals(View.VISIBLE, container.getVisibility());
        click("AD");
        // The reshow counts as a second show, and its click counts again.
        assertEquals(2, Collections.frequency(heard.events, "show"));
        assertEquals(2, Collections.frequency(heard.events, "click"));

        click("×");
        // Closing hides the container too, and close is the last event heard.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("close", heard.events.get(heard.events.size() - 1));
    }

    @Test
    public void failuresReachTheListener() {
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // A finished activity makes the show fail at once with failed -1, and nothing else is
        // heard.
        finishing.finish();
        Heard gone = new Heard();
        sdk.showBanner(finishing, new ADSize(640, 100), "topon-banner", gone);
        assertEquals(List.of("failed -1"), gone.events);

        Identity ksad = new Identity();
        ksad.setValue("ksad");
        // Maps ksad-splash to ksad in the cached map under key "1000"; showing it yields error -1
        // as the first event.
        JYSDK.adConfigDatas.get("1000").put("ksad-splash", ksad);
        Heard unregistered = new Heard();
        sdk.showSplash(activity, "ksad-splash", unregistered);
        assertTrue(unregistered.events.toString(), unregistered.events.get(0).startsWith("error -1 "));

        Heard standIn = new Heard();
        sdk.showRewardVideo(activity, "ttad-reward", standIn);
        // ttad-reward, cached at init, reports loadFailed with code -2 and a message naming ttad.
        assertTrue(standIn.events.toString(), standIn.events.get(0).startsWith("loadFailed -2 ttad ")
                && standIn.events.get(0).contains("stand-in"));

        Map<String, String> settings = TestSupport.gameSettings();
        settings.put("JYGAME_TOPON_APPID", "");
        // Setting JYGAME_TOPON_APPID to empty, with no new init, is enough for this show to end in
        // failed -1, as asserted.
        TestSupport.setMetaData(settings);
        Heard noAppId = new Heard();
        sdk.showInteractionExpress(activity, "topon-interaction", noAppId);
        assertEquals(List.of("failed -1"), noAppId.events);

        Heard unknown = new Heard();
        sdk.showRewardVideo(activity, "no-such-id", unknown);
        // An id missing from the cache is looked up first, so its error -10 arrives later and the
        // test waits for it.
        await(() -> !unknown.events.isEmpty());
        assertTrue(unknown.events.toString(), unknown.events.get(0).startsWith("error -10 "));
    }
}
