/*
 * Drives WebViewActivity under Robolectric from the intent that JYSDK.openWebView starts. open()
 * takes that intent from the host activity, each test builds the page from it, and js() calls the
 * page's JavaScript bridge by reflection, as script in the page would. The closed counter records
 * the close callback given to openWebView, so a test can check that closing from the page reaches
 * the caller. setUp initialises the SDK and a plain host activity before any page is opened.
 */
package com.synono.game.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The web page opened by JYSDK.openWebView and its JS calls.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "https://game.example/bind";

    private Activity activity;
    /**
     * Counts runs of the close callback handed to openWebView. JUnit builds a new test instance
     * for each test, so each test starts it at 0.
     */
    private int closed;

    @Before
    public void setUp() {
        TestSupport.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open() {
        JYSDK.getInstance().openWebView(activity, URL, () -> closed++);
        assertTrue(JYSDK.isShowFullWebView);
        // getNextStartedActivity takes the intent off the host's queue of started activities, so
        // each open() yields exactly one page intent to build from.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void js(WebViewActivity page, String name) throws Exception {
        // The bridge is the object the page registered under the name JYSDK, so its methods are
        // the ones page script calls as JYSDK.name().
        Object bridge = shadowOf(page.webView).getJavascriptInterface("JYSDK");
        Method method = bridge.getClass().getMethod(name);
        // getMethod finds only public no-argument methods. setAccessible lets invoke reach them
        // even when the bridge's class itself is not public.
        method.setAccessible(true);
        method.invoke(bridge);
    }

    @Test
    public void opensLoadsAndClosesFromThePage() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open()).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        // Creating the page is expected to load the URL from the intent straight away.
        assertEquals(URL, web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // Robolectric's WebView loads nothing, so the client callbacks are driven by hand. Page
        // start must show the loading dialog, and page finish must hide it.
        client.onPageStarted(page.webView, URL, null);
        assertTrue(page.loadingDialog.isShowing());
        client.onPageFinished(page.webView, URL);
        assertFalse(page.loadingDialog.isShowing());

        // links stay in the page only on its own site; another site opens in the browser, away from the bridge
        assertTrue(client.shouldOverrideUrlLoading(page.webView, URL + "?step=2"));
        assertEquals(URL + "?step=2", web.getLastLoadedUrl());
        // Returning true means the page handled this link itself. The last loaded URL stays at
        // step 2, and the next activity started carries the other site's address.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://other.example/"));
        assertEquals(URL + "?step=2", web.getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(page).getNextStartedActivity().getDataString());

        // Calling closeWebView through the bridge must both finish the page and run the close
        // callback exactly once.
        js(page, "closeWebView");
        assertTrue(page.isFinishing());
        assertEquals(1, closed);
    }

    @Test
    public void bindWXAnswersThePage() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open()).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        // bindWX answers asynchronously by loading a javascript: URL that calls the page's
        // onBindSuccess, so the test waits on the last loaded URL.
        js(page, "bindWX");
        TestSupport.await(() -> web.getLastLoadedUrl().startsWith("javascript:onBindSuccess("));
        assertTrue(web.getLastLoadedUrl().contains("微信玩家"));

        // The WeChat app id is blanked after the page is built, so this passes only if bindWX
        // reads the id on each call. The failure comes back through onBindFail, with the message
        // as a quoted JS string.
        Map<String, String> settings = TestSupport.gameSettings();
        settings.put("JYGAME_WXAPPID", "");
        TestSupport.setMetaData(settings);
        js(page, "bindWX");
        TestSupport.await(() -> web.getLastLoadedUrl().equals("javascript:onBindFail(\"appId为空\")"));
    }

    @Test
    public void noNetworkToastsAndFinishes() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, building the page is expected to show the toast and finish the
        // page during setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open()).setup().get();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
