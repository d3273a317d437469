// Stand-in for the AnyThink (TopOn) ad SDK: SDK set-up; keeps what init was given.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    /**
     * What init was given; a load succeeds only when both are non-empty.
     */
    public static String appId, appKey;

    /**
     * Empty here, while the real SDK turns on network debug logging.
     */
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
