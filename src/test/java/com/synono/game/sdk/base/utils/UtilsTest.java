/*
 * Checks TimeUtils' range and day helpers, ResourcesUtil's lookups by name, and AdSlot's extras,
 * params and id list under Robolectric. Each test builds its own inputs, so the tests share no
 * state.
 */
package com.synono.game.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ad.core.config.AdSlot;

import com.synono.game.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TimeUtils, ResourcesUtil and AdSlot as their callers use them.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void timeRangesAndDays() {
        Calendar noon = Calendar.getInstance();
        // Only hour and minute change, so t is today at 12:00 plus whatever seconds and
        // milliseconds the clock showed. The bounds are given to the minute, so a time such as
        // 12:00:37 still lies between 11:52 and 12:52.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long t = noon.getTimeInMillis();
        assertTrue(TimeUtils.isLimitTimeInRange(t, "11:52", "12:52"));
        // These three fix how unusable bounds behave. A null end with a 12:10 start fails because
        // noon is before the start. An empty start with an 11:00 end fails because noon is after
        // the end. With no usable bound at all, the time is expected to count as in range.
        assertFalse(TimeUtils.isLimitTimeInRange(t, "12:10", null));
        assertFalse(TimeUtils.isLimitTimeInRange(t, "", "11:00"));
        assertTrue(TimeUtils.isLimitTimeInRange(t, "bad", ""));
        assertTrue(TimeUtils.isSameDay(System.currentTimeMillis() / 1000));
        assertFalse(TimeUtils.isSameDay(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
        // Dates are yyyyMMdd integers, so numeric order is date order: 20261201 <= 20261216 <=
        // 20261231.
        assertTrue(TimeUtils.isLimitDateInRange(20261216, 20261201, 20261231));
        assertFalse(TimeUtils.isLimitDateInRange(20261216, 0, 20261201));
    }

    @Test
    public void resourcesAreFoundByName() {
        Application app = RuntimeEnvironment.getApplication();
        // Each name must resolve to the id generated in R, so the layout and view named here must
        // exist in this module's resources.
        assertEquals(R.layout.jy_sdk_webview_layout, ResourcesUtil.getLayoutId(app, "jy_sdk_webview_layout"));
        assertEquals(R.id.webview, ResourcesUtil.getViewID(app, "webview"));
        assertEquals(R.id.webview, ResourcesUtil.getIdByName(app, "id", "webview"));
        // A name that matches no resource is expected to give 0 rather than throw.
        assertEquals(0, ResourcesUtil.getLayoutId(app, "missing"));
    }

    @Test
    public void adSlotSkipsBlankPairsAndCopiesIds() {
        Map<String, String> extras = new HashMap<>();
        extras.put("scene", "shop");
        extras.put("empty", "");
        // addExtras(null) sits in the middle of the chain, so it must be ignored and still return
        // the slot.
        AdSlot slot = new AdSlot().addExtras(extras).addExtras(null).addParams(extras);
        assertEquals("shop", slot.getExtra("scene"));
        // A pair whose value is empty is expected to be skipped, so reading it back gives null.
        assertNull(slot.getExtra("empty"));
        assertEquals("shop", slot.getParam("scene"));
        List<String> ids = new ArrayList<>(List.of("a", "b"));
        slot.setIds(ids);
        // Clearing the caller's list afterwards leaves the count at 2, so setIds must keep its own
        // copy of the ids.
        ids.clear();
        assertEquals(2, slot.getIdCount());
        // A null list is expected to empty the slot's ids rather than throw.
        slot.setIds(null);
        assertEquals(0, slot.getIdCount());
    }
}
