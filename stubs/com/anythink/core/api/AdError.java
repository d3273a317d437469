// Stand-in for the AnyThink (TopOn) ad SDK: a load failure.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String msg;

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getPlatformCode() {
        return code;
    }

    public String getPlatformMSG() {
        return msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
