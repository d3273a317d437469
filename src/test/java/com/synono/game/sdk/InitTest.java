/*
 * Checks what JYSDK.init hands to each third-party SDK from the manifest settings, read back from
 * the static fields and log lines those classes expose. It also checks that a missing setting
 * skips only its own SDK. Further tests cover the privacy-time parsing, the upgrade check against
 * the version the backend offers, the stability of device ids, and restartApp. Debug logging is on
 * for every test so that the logged helper can search the SDK's log lines.
 */
package com.synono.game.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.model.PrivacyTime;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.MD5Utils;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JYSDK.setDebug(true);
        // These static fields keep values from earlier inits; clearing them makes each assertion
        // depend only on this test's init.
        ATSDK.appId = ATSDK.appKey = null;
        LGSDK.config = null;
        Bugly.appId = null;
    }

    @After
    public void tearDown() {
        JYSDK.setDebug(false);
    }

    private static boolean logged(String text) {
        // Substring match over every line logged under LogUtils.TAG, which CoreTest shows stays
        // empty while debug is off.
        return ShadowLog.getLogsForTag(LogUtils.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void initStartsEachSdkWithTheSettings() {
        TestSupport.initSdk();
        // The line joins the JYGAME_WXAPPID and JYGAME_QQAPPID values, the pid, AppLog's device id
        // and the channel; the pid appears twice, the second time as sdkKey.
        assertTrue(logged("授权模块启动：appId：wx-app | title：qq-app | data：10001 | deviceId：" + AppLog.getDid()
                + " | channel：test | sdkKey：10001"));
        assertEquals("um-key", UMConfigure.appKey);
        assertEquals("test", UMConfigure.channel);
        assertEquals("push-secret", UMConfigure.pushSecret);
        // The logged device token is the MD5 of the tracker key followed by the device id.
        assertTrue(logged("deviceToken：-------->  " + MD5Utils.getMD5Str("um-key" + AppLog.getDid())));
        assertEquals("topon-app", ATSDK.appId);
        assertEquals("topon-key", ATSDK.appKey);
        LGConfig config = LGSDK.config;
        assertEquals("lg-app|lg-channel|测试游戏|测试公司|深圳", String.join("|", config.appId, config.channel,
                config.appName, config.companyName, config.companyRegisterAddress));
        PrivacyTime update = config.privacyUpdateTime, effective = config.privacyEffectiveTime;
        // Each dotted privacy setting is split into year, month and day fields.
        assertArrayEquals(new int[] {2026, 1, 2, 2026, 1, 3},
                new int[] {update.year, update.month, update.day, effective.year, effective.month, effective.day});
        assertTrue(logged("[Ohayoo SDK]初始化完成"));
        assertEquals("bugly-app", Bugly.appId);
        assertEquals("test", Bugly.strategy.getAppChannel());
    }

    @Test
    public void missingSettingsSkipTheirSdks() {
        Map<String, String> settings = TestSupport.gameSettings();
        settings.remove("JYGAME_OHAYOO_COMPANYNAME");
        settings.remove("JYGAME_TOPON_APPKEY");
        settings.remove("JYGAME_BUGLY_APPID");
        TestSupport.setMetaData(settings);
        JYSDK.getInstance().init(app);
        // Without the company name, LGSDK still gets the application but no config.
        assertSame(app, LGSDK.application);
        assertNull(LGSDK.config);
        assertNull(ATSDK.appId);
        // A missing JYGAME_TOPON_APPKEY or JYGAME_BUGLY_APPID leaves ATSDK or Bugly untouched.
        assertNull(Bugly.appId);

        // Bugly without a channel: default strategy
        settings = TestSupport.gameSettings();
        settings.remove("JYGAME_CHANNEL");
        TestSupport.setMetaData(settings);
        JYSDK.getInstance().init(app);
        assertEquals("bugly-app", Bugly.appId);
        // Without a channel, Bugly is started with no strategy object.
        assertNull(Bugly.strategy);
        // Waits for this init's ad config list, so its background requests are answered before the
        // test ends.
        TestSupport.await(() -> !JYSDK.adConfigDatas.isEmpty());
    }

    @Test
    public void ohayooPrivacyDatesParseEachOnItsOwn() {
        Map<String, String> settings = TestSupport.gameSettings();
        settings.put("JYGAME_OHAYOO_PRIVACYTIME_EFFECTIVE", "2026.1");
        TestSupport.setMetaData(settings);
        JYSDK.getInstance().init(app);
        assertEquals(2026, LGSDK.config.privacyUpdateTime.year);
        // A two-part value leaves the effective year at 0 while the update time still parses, so
        // one bad setting does not affect the other.
        assertEquals(0, LGSDK.config.privacyEffectiveTime.year);
        TestSupport.await(() -> !JYSDK.adConfigDatas.isEmpty());
    }

    @Test
    public void checkAppUpgradeOffersOnlyANewerVersion() {
        TestSupport.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAlertDialog.reset();
        // Versions 130 and 131 are at or above the backend's offer, so only the up-to-date line is
        // logged and no dialog appears.
        for (int version : new int[] {130, 131}) {
            JYSDK.getInstance().checkAppUpgrade(version, activity);
            TestSupport.await(() -> logged("当前已是最新版本：" + version));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // 129 is older, so a dialog shows the offer's notes, and its positive button opens the
        // download address with ACTION_VIEW.
        JYSDK.getInstance().checkAppUpgrade(129, activity);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(TestSupport.backend().url() + "/download/10001-1.3.0.apk", started.getDataString());
    }

    @Test
    public void deviceIdsStayAndRestartStartsTheLauncher() throws Exception {
        JYSDK sdk = JYSDK.getInstance();
        assertFalse(sdk.getDeviceID().isEmpty());
        // Repeated calls return the same ids.
        assertEquals(sdk.getDeviceID(), sdk.getDeviceID());
        assertFalse(sdk.getUUID(app).isEmpty());
        assertEquals(sdk.getUUID(app), sdk.getUUID(app));

        // as the host app's manifest declares it
        ComponentName launcher = new ComponentName(app.getPackageName(), "com.example.game.MainActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Robolectric's package manager knows no launcher until one is registered with a MAIN and
        // LAUNCHER filter, which restartApp then resolves and starts.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        JYSDK.restartApp(app);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
