// Stand-in for the WeChat OpenSDK: the API object; answers each request on the main thread to the handler given with handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class IWXAPI {

    private static boolean paid;

    private final String appId;
    private IWXAPIEventHandler handler;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /** Tests only: whether pay requests get paid (default: the user cancels). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Here it only keeps the handler and always returns true, while the real method reads WeChat's
     * answer from the intent and returns false for other intents.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.handler = handler;
        return true;
    }

    /**
     * Real WeChat answers through the app's entry activity, but here the answer is posted at once
     * to the handler from the last handleIntent.
     */
    public boolean sendReq(BaseReq req) {
        final BaseResp resp = answer(req);
        new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
        return true;
    }

    private BaseResp answer(BaseReq req) {
        BaseResp resp;
        String error = null;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = Integer.toHexString((appId + ":" + ((SendAuth.Req) req).state).hashCode());
            resp = auth;
        } else if (req instanceof SendMessageToWX.Req) {
            WXMediaMessage message = ((SendMessageToWX.Req) req).message;
            resp = new SendMessageToWX.Resp();
            if (TextUtils.isEmpty(message.title) || TextUtils.isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl)) {
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                error = "标题或链接为空";
            }
        } else if (req instanceof WXLaunchMiniProgram.Req) {
            WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) req;
            WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
            launched.extMsg = mini.userName + ":" + mini.path;
            resp = launched;
        } else {
            resp = new PayResp();
            if (!paid) {
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                error = "用户取消";
            }
        }
        if (TextUtils.isEmpty(appId)) {
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            error = "appId为空";
        }
        resp.errStr = error;
        return resp;
    }
}
