// Stand-in for the QQ SDK (Tencent Open): sign-in and share, answered on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** answers an access token derived from the app id and scope */
    public int login(Activity activity, String scope, IUiListener listener) {
        // The real login opens QQ and answers openid, access_token and expires_in, but this
        // answers only access_token, a hash of the app id and scope.
        String token = Integer.toHexString((appId + ":" + scope).hashCode());
        answer(listener, TextUtils.isEmpty(appId) ? "appId为空" : null, new JSONObject(Collections.singletonMap("access_token", token)));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        boolean empty = TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"));
        answer(listener, TextUtils.isEmpty(appId) ? "appId为空" : empty ? "标题或链接为空" : null, new JSONObject());
    }

    private static void answer(final IUiListener listener, final String error, final Object response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(new UiError(-6, error, null));
            } else {
                listener.onComplete(response);
            }
        });
    }
}
