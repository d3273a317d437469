// Stand-in for the WeChat OpenSDK: makes the API object for an app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, while the real factory uses it to verify the WeChat app.
        return new IWXAPI(appId);
    }
}
