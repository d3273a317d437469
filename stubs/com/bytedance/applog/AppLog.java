// Stand-in for ByteDance's AppLog analytics SDK: only the device id the game SDK reads.
package com.bytedance.applog;

import java.util.UUID;

public class AppLog {

    private static String did;

    /**
     * The device id: made on first use and kept for the life of the process.
     */
    public static synchronized String getDid() {
        // Real device ids last across launches, but this one does not.
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
        }
        return did;
    }
}
