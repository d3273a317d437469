/*
 * Checks JYSDK's core calls against the requests StubBackend records. It covers the activation
 * report and ad config cached by init, each log report with its fields, and the function, online
 * config and notice queries. It also covers the failure codes for an unknown pid or an unreachable
 * host, and how the debug and dev switches change logs and the env field. The sent helper runs a
 * call and returns the first new request on a path, and the Answer listener keeps whichever
 * callback came. Setup clears the recorded requests, the config cache and the dev flag before a
 * fresh init.
 */
package com.synono.game.sdk;

import static com.synono.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.MD5Utils;
import com.synono.game.sdk.listener.FuncStatusListener;
import com.synono.game.sdk.listener.GameNoticeListener;
import com.synono.game.sdk.listener.OnlineConfigListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.StubBackend;

/**
 * init, reports, function switches, online config, notices, log and env switches.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** what a query listener heard: data, or code and message */
    static class Answer implements FuncStatusListener, OnlineConfigListener, GameNoticeListener {
        String data;
        Integer code;
        String msg;

        public void onSuccess(String data) { this.data = data; }

        public void onFailure(int code, String msg) { this.code = code; this.msg = msg; }

        /**
         * Done once either callback has set its field; data and code both stay null until then.
         */
        boolean done() { return data != null || code != null; }
    }

    @Before
    public void setUp() {
        StubBackend.clear();
        JYSDK.adConfigDatas.clear();
        // Dev mode is switched off here because debugSwitchesLogsAndDevMarksLaterRequests turns it
        // on, and later requests would otherwise carry env dev.
        JYSDK.getInstance().openDev(false);
        TestSupport.initSdk();
    }

    /** makes the call and returns the request it sent to the path */
    private static Map<String, String> sent(String path, Runnable call) {
        // Counting first makes the result the request this call caused: with 2 requests already on
        // the path, it waits for a third and returns index 2.
        int before = StubBackend.requests(path).size();
        call.run();
        await(() -> StubBackend.requests(path).size() > before);
        return StubBackend.requests(path).get(before);
    }

    @Test
    public void initReportsActivationAndCachesAdConfig() {
        // Activation is sent in the background after init, so the test waits for it.
        await(() -> !StubBackend.requests("log/active").isEmpty());
        Map<String, String> active = StubBackend.requests("log/active").get(0);
        assertEquals("10001", active.get("pid"));
        assertEquals("1.2.9", active.get("ver"));
        assertEquals("test", active.get("channel"));
        assertTrue(active.get("trace_id").length() > 0);
        // The sign is the MD5 of the pid, the salt text and the request's own t value, so the
        // check reuses t from the request.
        assertEquals(MD5Utils.getMD5Str("10001YOUR_SIGN_SALT" + active.get("t")), active.get("sign"));
        // The config list is cached as maps keyed first by an outer id and then by ad id, each
        // holding the network name.
        assertEquals("topon", JYSDK.adConfigDatas.get("1001").get("topon-banner").getValue());
        assertEquals("ttad", JYSDK.adConfigDatas.get("1003").get("ttad-reward").getValue());
        // a second init does not report the activation again
        sent("ad/config_list", () -> JYSDK.getInstance().init(RuntimeEnvironment.getApplication()));
        // There is still one activation although init ran again; waiting on ad/config_list shows
        // that the second init got as far as fetching config.
        assertEquals(1, StubBackend.requests("log/active").size());
    }

    @Test
    public void reportsReachTheBackendWithTheirValues() {
        assertEquals("open_shop", sent("log/event", () -> JYSDK.sendEvent("open_shop")).get("event"));
        // Attribute maps are sent as JSON text.
        assertEquals("{\"gold\":5}", sent("log/event",
                () -> JYSDK.sendEvent("buy", Collections.singletonMap("gold", 5))).get("attributes"));
        assertEquals("ad_click", sent("log/ad_track", () -> JYSDK.sendADTrackLog("ad_click")).get("event"));
        Map<String, String> error = sent("log/error", () -> JYSDK.sendErrorLog("crash", "fatal", "Main.java", 42, "NPE"));
        assertEquals("Main.java", error.get("file_path"));
        // Every field arrives as a string, so the line number 42 is compared as "42".
        assertEquals("42", error.get("error_line"));
        assertEquals("NPE", error.get("error_msg"));
        assertEquals("10001", sent("log/game_login", JYSDK::sendGameLoginLog).get("pid"));
        assertEquals("{\"fps\":12}", sent("log/sentry",
                () -> JYSDK.sentry("lag", "warn", Collections.singletonMap("fps", 12))).get("extra"));
        assertEquals("3", sent("log/notice_action", () -> JYSDK.sendNoticeAction(3, "click", "open")).get("notice_id"));
        JYSDK sdk = JYSDK.getInstance();
        // The sendAdLog arguments land as ad_scene_id and ad_action; the middle 2 is not checked
        // here.
        Map<String, String> ad = sent("log/ad", () -> sdk.sendAdLog("scene-1", 2, 7));
        assertEquals("scene-1", ad.get("ad_scene_id"));
        assertEquals("7", ad.get("ad_action"));
        assertEquals("9", sent("log/level", () -> sdk.sendLevelLog(9)).get("level"));
        assertEquals("load-1", sent("log/loading", () -> sdk.sendLoadingLog("load-1")).get("loading_id"));
        Map<String, String> stage = sent("log/stage", () -> sdk.sendStageLog("boss", 4, "win"));
        assertEquals("4", stage.get("stage_num"));
        assertEquals("win", stage.get("stage_desc"));
    }

    @Test
    public void queriesHandOnWhatTheBackendHolds() {
        Answer status = new Answer();
        JYSDK.getFuncStatus("share", status);
        Answer config = new Answer();
        JYSDK.getOnlineConfig(config);
        Answer notice = new Answer();
        JYSDK.pullNotice(2, "desc", notice);
        Answer unknown = new Answer();
        JYSDK.getFuncStatus("nothing", unknown);
        // All four queries run at once; the looper is pumped until each of them has an answer.
        await(() -> status.done() && config.done() && notice.done() && unknown.done());
        assertEquals("1", status.data);
        // The online config comes back as JSON text, and level_cap comes out of it as a string.
        assertEquals("60", JsonUtils.getKeyMap(config.data).get("level_cap"));
        List<String> notices = JsonUtils.getList(notice.data);
        assertEquals(2, notices.size());
        assertEquals("3", JsonUtils.getKeyMap(notices.get(0)).get("id"));
        // A function the backend does not know gives onFailure with code 1 and a non-empty
        // message.
        assertEquals(Integer.valueOf(1), unknown.code);
        assertTrue(unknown.msg.length() > 0);
    }

    @Test
    public void unknownPidAndUnreachableServerReachOnFailure() {
        Map<String, String> settings = TestSupport.gameSettings();
        settings.put("JYGAME_PID", "99999");
        TestSupport.setMetaData(settings);
        // initJYBi rereads the meta-data, so the new pid applies to the next query without a full
        // init.
        JYSDK.getInstance().initJYBi(RuntimeEnvironment.getApplication());
        Answer unknownPid = new Answer();
        JYSDK.getOnlineConfig(unknownPid);
        await(unknownPid::done);
        // A pid the backend rejects gives code 1; the unreachable host below gives -1.
        assertEquals(Integer.valueOf(1), unknownPid.code);

        settings.put("JYGAME_API_HOST", "http://127.0.0.1:1");
        TestSupport.setMetaData(settings);
        JYSDK.getInstance().initJYBi(RuntimeEnvironment.getApplication());
        Answer unreachable = new Answer();
        JYSDK.getOnlineConfig(unreachable);
        await(unreachable::done);
        assertEquals(Integer.valueOf(-1), unreachable.code);
    }

    @Test
    public void debugSwitchesLogsAndDevMarksLaterRequests() {
        JYSDK.setDebug(true);
        ShadowLog.clear();
        JYSDK.sendEvent("a");
        // With debug on, a report writes log lines under LogUtils.TAG.
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).size() > 0);
        JYSDK.setDebug(false);
        ShadowLog.clear();
        // The env field is production while dev mode is off.
        assertEquals("production", sent("log/event", () -> JYSDK.sendEvent("b")).get("env"));
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).isEmpty());

        JYSDK.getInstance().openDev(true);
        // Requests sent after openDev(true) carry env dev.
        assertEquals("dev", sent("log/level", () -> JYSDK.getInstance().sendLevelLog(1)).get("env"));
    }

    @Test
    public void jsonUtilsKeepsNestedValuesAsJsonText() {
        Map<String, String> map = JsonUtils.getKeyMap("{\"code\":0,\"data\":{\"ad_config\":[{\"key\":\"a\"}]},\"n\":null}");
        assertEquals("0", map.get("code"));
        // A JSON null becomes a Java null, not the text null.
        assertNull(map.get("n"));
        // Nested objects and arrays come back as JSON text, which can be parsed again with
        // getKeyMap or getList.
        String list = JsonUtils.getKeyMap(map.get("data")).get("ad_config");
        assertEquals("a", JsonUtils.getKeyMap(JsonUtils.getList(list).get(0)).get("key"));
        // Input that is not JSON gives an empty map instead of an exception.
        assertTrue(JsonUtils.getKeyMap("not json").isEmpty());
    }
}
