/*
 * Checks JYSDK's permission request from the Activity's side. The test records what was asked,
 * answers with chosen grants, and feeds the results back through GameActivity to
 * PermissionRequester, which then calls the listener. It also checks the one-time IMEI report to
 * StubBackend, and the PermissionUtils helpers for requesting permissions and opening the app's
 * settings page.
 */
package com.synono.game.sdk;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.synono.game.sdk.base.utils.PermissionUtils;
import com.synono.game.sdk.bi.JYBI;
import com.synono.game.sdk.listener.PermissionListener;
import com.vendor.game.sdk.base.permission.PermissionRequester;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /** the game's Activity: forwards the permission results to the SDK */
    public static class GameActivity extends Activity {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The listener is answered only after results are forwarded here.
            PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity activity;
    private boolean granted;
    private String[] denied;

    private final PermissionListener listener = new PermissionListener() {
        public void onSuccess() { granted = true; }
        public void onFailure(String[] permissions) { denied = permissions; }
    };

    @Before
    public void setUp() {
        TestSupport.initSdk();
        // Cleared after init so that request counts start at zero for this test.
        StubBackend.clear();
        // A fixed IMEI lets the test match the value in the update_imei request.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setImei("864000000000001");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** JYSDK asks Android for the eight permissions; the user grants the given ones */
    private void requestAndAnswer(String... grant) {
        JYSDK.getInstance().requsetPermission(activity, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The SDK asks for exactly PermissionUtils.PermissionGroup, in that order.
        assertArrayEquals(PermissionUtils.PermissionGroup, request.requestedPermissions);
        // Granting in the shadow app makes later permission checks see these as held.
        shadowOf(app).grantPermissions(grant);
        List<String> grantList = Arrays.asList(grant);
        // One result per requested permission: granting 2 of the 8 gives 2 GRANTED and 6 DENIED
        // entries.
        int[] results = Arrays.stream(request.requestedPermissions).mapToInt(p -> grantList.contains(p)
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED).toArray();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedReachesOnSuccessAndTheImeiGoesOnce() {
        requestAndAnswer(PermissionUtils.PermissionGroup);
        assertTrue(granted);
        TestSupport.await(() -> StubBackend.requests("log/update_imei").size() == 1);
        assertEquals("864000000000001", StubBackend.requests("log/update_imei").get(0).get("imei"));

        // all granted now: onSuccess at once; active_update_imei_open stops a second update
        granted = false;
        JYBI.appInfo.remove("imei");
        JYSDK.getInstance().requsetPermission(activity, listener);
        assertTrue(granted);
        JYSDK.sendEvent("after");
        // Waiting for a later event gives any pending update_imei request time to arrive before
        // the count is checked.
        TestSupport.await(() -> StubBackend.requests("log/event").size() == 1);
        assertEquals(1, StubBackend.requests("log/update_imei").size());
    }

    @Test
    public void deniedOnesReachOnFailure() {
        requestAndAnswer(READ_PHONE_STATE, INTERNET);
        assertFalse(granted);
        // Only the six that were not granted come back, in the requested order.
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE}, denied);
        // The IMEI report still goes out once with READ_PHONE_STATE granted and the others denied.
        TestSupport.await(() -> StubBackend.requests("log/update_imei").size() == 1);
    }

    @Test
    public void permissionGenAsksTheActivityAndGoToSettingOpensTheAppPage() {
        PermissionUtils.requsetPermission(activity, 7);
        // Only request code 7 is checked here; the second call passes its own list.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        PermissionUtils.requsetPermission(activity, 8, new String[] {CAMERA});
        assertArrayEquals(new String[] {CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        PermissionUtils.goToSetting(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
