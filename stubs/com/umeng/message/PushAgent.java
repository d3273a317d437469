// Stand-in for the Umeng push SDK's agent: registration answers a token made from the app key and the device id.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.synono.game.sdk.base.utils.MD5Utils;
import com.umeng.commonsdk.UMConfigure;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** token = MD5(app key + device id); fails when UMConfigure.init got no app key */
    public void register(IUmengRegisterCallback callback) {
        // This answers at once on the calling thread, while the real token comes asynchronously
        // from Umeng's servers.
        if (TextUtils.isEmpty(UMConfigure.appKey)) {
            callback.onFailure("-1", "UMConfigure.init has no app key");
            return;
        }
        callback.onSuccess(MD5Utils.getMD5Str(UMConfigure.appKey + AppLog.getDid()));
    }
}
