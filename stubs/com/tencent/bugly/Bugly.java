// Stand-in for Tencent Bugly's crash-report start-up: keeps what init was given.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static String appId;
    public static boolean debug;
    /** null when init was called without a strategy */
    public static BuglyStrategy strategy;

    public static void init(Context context, String appId, boolean debug) {
        init(context, appId, debug, null);
    }

    /**
     * Here init only keeps its arguments, while the real Bugly.init starts crash reporting.
     */
    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        Bugly.debug = debug;
        Bugly.strategy = strategy;
    }
}
