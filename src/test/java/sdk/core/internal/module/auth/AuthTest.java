/*
 * Drives JYSDK's sign-in, share, mini-program and pay calls, collects each callback in a Heard,
 * and checks both what the listener got and which requests reached StubBackend. setUp clears the
 * backend's record and resets the IWXAPI and PayTask paid flags before initialising the SDK, so
 * each test starts unpaid with no requests seen. The SDK reports to the backend in the background,
 * so awaitRequests waits for a request count before the record is read.
 */
package sdk.core.internal.module.auth;

import static com.synono.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.TestSupport;
import com.synono.game.sdk.auth.entity.AlipayOrderEntity;
import com.synono.game.sdk.auth.entity.PayOrderData;
import com.synono.game.sdk.auth.entity.WXPayOrderEntity;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.OpenMiniProgramListener;
import com.synono.game.sdk.listener.PayListener;
import com.synono.game.sdk.listener.ShareListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import backend.StubBackend;

/**
 * Sign-in, share, mini program and pay through JYSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /** what a listener heard: "ok", "cancel", "fail:code:msg" */
    static class Heard implements LoginListener, ShareListener, PayListener, OpenMiniProgramListener {
        /**
         * Stays null until a callback arrives, which is what await() waits for. A later callback
         * overwrites it.
         */
        String result;
        Bundle user;
        String extra;

        /**
         * Login listeners receive the profile Bundle here. The String overload below carries the
         * mini-program result.
         */
        public void onSuccess(Bundle bundle) { user = bundle; result = "ok"; }
        public void onSuccess(String extraData) { extra = extraData; result = "ok"; }
        public void onSuccess() { result = "ok"; }
        public void onCancel() { result = "cancel"; }
        /**
         * For example, onFailure(-4, "appId为空") records fail:-4:appId为空, the form the assertions
         * compare against.
         */
        public void onFailure(int code, String msg) { result = "fail:" + code + ":" + msg; }

        /**
         * Returns this, so a listener can be created, passed and awaited in one expression.
         */
        Heard await() { TestSupport.await(() -> result != null); return this; }
    }

    private Activity activity;
    private final JYSDK sdk = JYSDK.getInstance();

    @Before
    public void setUp() {
        // The request record and both paid flags are static. Without this reset, one test's
        // requests or paid state would carry into the next.
        StubBackend.clear();
        IWXAPI.setPaid(false);
        PayTask.setPaid(false);
        TestSupport.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<Map<String, String>> awaitRequests(String path, int count) {
        // Waits until at least count requests have arrived. The list is oldest first, so its
        // indexes follow the order of the calls.
        await(() -> StubBackend.requests(path).size() >= count);
        return StubBackend.requests(path);
    }

    @Test
    public void loginsHandTheProfileAndReportIt() {
        Heard login = new Heard(), wx = new Heard(), qq = new Heard();
        // All three sign-ins start before any wait, so they run side by side. The awaits below
        // then collect each one.
        sdk.login(activity, login);
        sdk.loginWX(activity, wx);
        sdk.loginQQ(activity, qq);
        for (Heard heard : new Heard[]{login.await(), wx.await(), qq.await()}) {
            assertEquals("ok", heard.result);
            for (String key : new String[]{"openid", "unionid", "nickname", "sex", "country", "province", "city", "headimgurl"}) {
                assertTrue(key, heard.user.getString(key).length() > 0);
            }
        }
        assertEquals("微信玩家", wx.user.getString("nickname"));
        assertEquals("杭州", qq.user.getString("city"));
        // The backend derives openid from pid, platform and nickname, so equal openids mean
        // login() signed in with the same WeChat profile as loginWX.
        assertEquals(wx.user.getString("openid"), login.user.getString("openid"));
        // Each sign-in sends one request, so three are awaited. The qq platform and the QQ
        // nickname show that loginQQ's own request and report arrived.
        assertTrue(awaitRequests("user/login", 3).stream().anyMatch(r -> "qq".equals(r.get("platform"))));
        assertTrue(awaitRequests("log/login", 3).stream().anyMatch(r -> "QQ玩家".equals(r.get("nickname"))));
    }

    /**
     * kind picks the channel: 0 WeChat chat, 1 WeChat timeline, 2 QQ, 3 QQ Zone. Each call waits
     * for its listener before returning.
     */
    private Heard share(int kind, String title) {
        Heard heard = new Heard();
        String url = "https://game.example/share";
        if (kind == 0) sdk.shareWX(activity, title, null, "text", url, heard);
        if (kind == 1) sdk.shareWXTimeLine(activity, title, null, "text", url, heard);
        if (kind == 2) sdk.shareQQ(activity, title, "summary", url, "https://game.example/i.png", "game", heard);
        if (kind == 3) sdk.shareQQZone(activity, title, "summary", url, "https://game.example/i.png", "game", heard);
        return heard.await();
    }

    @Test
    public void sharesSucceedAndFailWithoutTitle() {
        for (int kind = 0; kind < 4; kind++) {
            assertEquals("ok", share(kind, "标题").result);
            // Every channel runs twice, and the empty title must end in a failure rather than
            // success or cancel.
            assertTrue(share(kind, "").result.startsWith("fail:"));
        }
    }

    @Test
    public void miniProgramHandsBackExtMsg() {
        Heard heard = new Heard();
        sdk.openWXMiniProgram(activity, "gh_mini", "pages/index", heard);
        // The result comes back through the String onSuccess. It is expected to be the app id and
        // the path joined by a colon.
        assertEquals("gh_mini:pages/index", heard.await().extra);
    }

    @Test
    public void payCreatesTheOrderAndEndsUnpaidUnlessPaid() {
        PayOrderData order = new PayOrderData("order-1", "钻石", 6.0);
        assertEquals("fail:-1:订单取消", pay(order).result);
        // pay() runs Alipay first and WeChat second, so order request 0 has pay_type 2 and request
        // 1 has pay_type 1. The log/pay entries follow the same order, with status 3002 for the
        // cancel.
        assertEquals("2", awaitRequests("pay/order", 1).get(0).get("pay_type"));
        assertEquals("1", awaitRequests("pay/order", 2).get(1).get("pay_type"));
        List<Map<String, String>> logs = awaitRequests("log/pay", 2);
        assertEquals("3002", logs.get(0).get("status"));
        assertEquals("order-1", logs.get(1).get("order_id"));

        IWXAPI.setPaid(true);
        PayTask.setPaid(true);
        assertEquals("ok", pay(order).result);
        // The paid round adds log/pay entries 2 and 3 after the unpaid round's 0 and 1. Index 3 is
        // therefore the WeChat payment's report, with status 3001.
        assertEquals("3001", awaitRequests("log/pay", 4).get(3).get("status"));
    }

    /** Alipay then WeChat; both must answer the same */
    private Heard pay(PayOrderData order) {
        Heard alipay = new Heard(), wx = new Heard();
        sdk.payByAlipay(activity, order, alipay);
        // Waiting for Alipay's answer before starting WeChat keeps the order and log requests in a
        // fixed order.
        alipay.await();
        sdk.payByWX(activity, order, wx);
        assertEquals(alipay.result, wx.await().result);
        return wx;
    }

    @Test
    public void nullEntityFailsWithoutRequest() {
        Heard alipay = new Heard(), wx = new Heard();
        sdk.payByAlipay(activity, "o", "p", 1.0, (AlipayOrderEntity) null, alipay);
        sdk.payByWX(activity, "o", "p", 1.0, (WXPayOrderEntity) null, wx);
        // These are checked without waiting, so a null entity must reach the listener
        // synchronously.
        assertEquals("fail:-1:支付实体不能为null", alipay.result);
        assertEquals("fail:-1:支付实体不能为null", wx.result);
        // Running the main looper first lets any report posted there go out, so the empty log/pay
        // list shows that none was sent.
        ShadowLooper.idleMainLooper();
        assertTrue(StubBackend.requests("log/pay").isEmpty());
    }

    @Test
    public void withoutWeChatAppIdErrorsReachListenerAndLogs() {
        Map<String, String> settings = TestSupport.gameSettings();
        settings.put("JYGAME_WXAPPID", "");
        TestSupport.setMetaData(settings);
        // The anonymous Heard calls login on itself from its initializer. With an empty WeChat app
        // id, sign-in fails with -4, and the report to log/login_fail carries that code.
        assertEquals("fail:-4:appId为空", new Heard() {{ sdk.login(activity, this); }}.await().result);
        assertEquals("-4", awaitRequests("log/login_fail", 1).get(0).get("code"));
        // payByWX fails the same way with a bare entity, and its log/pay report uses status 3003.
        assertEquals("fail:-4:appId为空", new Heard() {{ sdk.payByWX(activity, "o", "p", 1.0, new WXPayOrderEntity(), this); }}.await().result);
        assertEquals("3003", awaitRequests("log/pay", 1).get(0).get("status"));
    }
}
