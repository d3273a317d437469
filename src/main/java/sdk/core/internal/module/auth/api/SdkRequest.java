/*
 * Builds one request for WeChat, QQ or Alipay and delivers its outcome to a SdkCallback. A factory
 * picks the platform and reads its app id from manifest meta-data. Chained setters fill a shared
 * set of string fields, and execute routes by platform and type code to the matching platform
 * call. Results are normalised: user cancel goes to onCancel and failures to onError. Login codes
 * or tokens are exchanged with the backend for a UserInfo before onSuccess. The same fields mean
 * different things per type, so which setters to call depends on the request being built.
 */
package sdk.core.internal.module.auth.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 授权请求：登录(121)、微信分享(132)、QQ分享(133)、小程序(137)、支付(100)，
 * 交给微信、QQ或支付宝，结果转成 SdkCallback
 */
public class SdkRequest {

    /**
     * Platform ids; 0, used by create(), matches none of them.
     */
    private static final int WECHAT = 1;
    private static final int QQ = 2;
    private static final int ALIPAY = 3;

    private final Context context;
    private final int platform;
    /** 微信/QQ 的 appId（meta-data） */
    private final String platformAppId;

    /**
     * Request kind: 121 login, 132 WeChat share, 133 QQ share, 137 mini program, 100 payment;
     * execute rejects any other platform and type combination.
     */
    private int type;
    /**
     * Chooses Qzone over QQ chat for QQ shares, and is passed as the second argument of Alipay's
     * payV2.
     */
    private boolean flag;
    /**
     * Target for WeChat shares: the chat session unless toWeChatTimeline is called.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * These fields are reused across types. data is the mini program user name, QQ target URL or
     * Alipay order string. title is the mini program path or QQ title. subData is the WeChat
     * partner id or QQ image URL. summary is the WeChat pay package or QQ summary. appId is the
     * WeChat pay nonce or QQ app name.
     */
    private String appId, title, summary, data, subData, shareTitle, text, link, prepayId, timeStamp, sign;
    private String deviceId, channel, sdkKey;
    private Bitmap image;

    private SdkRequest(Context context, int platform, String platformAppId) {
        this.context = context;
        this.platform = platform;
        this.platformAppId = platformAppId;
    }

    /**
     * 授权模块的启动请求
     */
    public static SdkRequest create() {
        // With no context and platform 0, execute on this request only reports the "needs
        // Activity" error; it serves start().
        return new SdkRequest(null, 0, null);
    }

    public static SdkRequest forWeChat(Context context) {
        // The app id from meta-data JYGAME_WXAPPID registers the API and is also the app id of pay
        // requests.
        return new SdkRequest(context, WECHAT, AppUtils.getAppMetaData(context, "JYGAME_WXAPPID"));
    }

    public static SdkRequest forQq(Context context) {
        return new SdkRequest(context, QQ, AppUtils.getAppMetaData(context, "JYGAME_QQAPPID"));
    }

    public static SdkRequest forAlipay(Context context) {
        // Alipay needs no app id here; the order string in data is handed to payV2 as is.
        return new SdkRequest(context, ALIPAY, null);
    }

    public SdkRequest setType(int type) {
        this.type = type;
        return this;
    }

    public SdkRequest setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public SdkRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public SdkRequest setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public SdkRequest setData(String data) {
        this.data = data;
        return this;
    }

    public SdkRequest setSubData(String subData) {
        this.subData = subData;
        return this;
    }

    public SdkRequest setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public SdkRequest setText(String text) {
        this.text = text;
        return this;
    }

    public SdkRequest setLink(String link) {
        this.link = link;
        return this;
    }

    public SdkRequest setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public SdkRequest setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public SdkRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public SdkRequest setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SdkRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SdkRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SdkRequest setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public SdkRequest toWeChatSession() {
        scene = SendMessageToWX.Req.WXSceneSession;
        return this;
    }

    public SdkRequest toWeChatTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        return this;
    }

    /**
     * 启动授权模块：设备ID、渠道、SDK key
     */
    public void start() {
        // Only logs the configured values; it sends nothing and registers nothing.
        LogUtils.d("授权模块启动：appId：" + appId + " | title：" + title + " | data：" + data
                + " | deviceId：" + deviceId + " | channel：" + channel + " | sdkKey：" + sdkKey);
    }

    /**
     * The Activity check runs first, so a QQ or Alipay request built with an application Context
     * fails here whatever its type; WeChat accepts any Context. Example: QQ with type 132 reaches
     * the last branch and reports unsupported type 132.
     */
    public void execute(final SdkCallback callback) {
        if (platform != WECHAT && !(context instanceof Activity)) {
            callback.onError(-1, "QQ与支付宝需要Activity");
        } else if (platform == WECHAT) {
            sendToWeChat(callback);
        } else if (platform == QQ && (type == 121 || type == 133)) {
            sendToQq((Activity) context, callback);
        } else if (platform == ALIPAY && type == 100) {
            payByAlipay((Activity) context, callback);
        } else {
            callback.onError(-1, "不支持的请求类型：" + type);
        }
    }

    private void sendToWeChat(final SdkCallback callback) {
        BaseReq req;
        if (type == 121) {
            SendAuth.Req auth = new SendAuth.Req();
            auth.scope = "snsapi_userinfo";
            // The current time in milliseconds fills state, so each login request carries a
            // distinct value.
            auth.state = String.valueOf(System.currentTimeMillis());
            req = auth;
        } else if (type == 132) {
            // The shared web page points at link, with shareTitle and text as its title and
            // description.
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
            message.title = shareTitle;
            message.description = text;
            if (image != null) {
                message.setThumbImage(image);
            }
            SendMessageToWX.Req share = new SendMessageToWX.Req();
            share.message = message;
            share.scene = scene;
            req = share;
        } else if (type == 137) {
            WXLaunchMiniProgram.Req mini = new WXLaunchMiniProgram.Req();
            mini.userName = data;
            // The mini program id comes from data and the page path from title.
            mini.path = title;
            req = mini;
        } else if (type == 100) {
            PayReq pay = new PayReq();
            // Pay uses the manifest app id rather than appId, which here holds the nonce.
            pay.appId = platformAppId;
            pay.partnerId = subData;
            pay.prepayId = prepayId;
            pay.packageValue = summary;
            pay.nonceStr = appId;
            pay.timeStamp = timeStamp;
            pay.sign = sign;
            req = pay;
        } else {
            // Unsupported types return before any WeChat API is created.
            callback.onError(-1, "不支持的请求类型：" + type);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, platformAppId, true);
        // 微信的回调入口（真实环境由 WXEntryActivity 转交）
        api.handleIntent(new Intent(), resp -> onWeChatResp(resp, callback));
        // The response reaches the callback through onWeChatResp.
        api.sendReq(req);
    }

    /**
     * Checks run in order: cancel first, then any other non-OK code as an error, then dispatch by
     * response class. A login response is not final: its code goes to the backend, and
     * onSuccess(UserInfo) fires only after that exchange. Any other OK response, such as a share,
     * ends in the no-argument onSuccess.
     */
    private static void onWeChatResp(BaseResp resp, SdkCallback callback) {
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            callback.onError(resp.errCode, resp.errStr);
        } else if (resp instanceof SendAuth.Resp) {
            login("wx", ((SendAuth.Resp) resp).code, callback);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            callback.onSuccess((WXLaunchMiniProgram.Resp) resp);
        } else if (resp instanceof PayResp) {
            // Reached only when errCode is ERR_OK, so the status argument is that value as text.
            callback.onSuccess(String.valueOf(resp.errCode), "支付成功");
        } else {
            callback.onSuccess();
        }
    }

    private void sendToQq(Activity activity, final SdkCallback callback) {
        // QQ instance built from the JYGAME_QQAPPID value and the request's Context.
        Tencent tencent = Tencent.createInstance(platformAppId, context);
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // One listener serves both types: a login completion is exchanged with the backend
                // using the response's access_token, while a share completion succeeds directly.
                if (type == 121) {
                    login("qq", ((JSONObject) response).optString("access_token"), callback);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        // Login uses none of the share fields and returns here with scope "all".
        if (type == 121) {
            tencent.login(activity, "all", listener);
            return;
        }
        // Share params: title, summary, data as target URL, subData as image URL and appId as app
        // name.
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", data);
        params.putString("imageUrl", subData);
        params.putString("appName", appId);
        if (flag) {
            tencent.shareToQzone(activity, params, listener);
        } else {
            tencent.shareToQQ(activity, params, listener);
        }
    }

    /**
     * 支付宝在子线程支付，结果回到主线程
     */
    private void payByAlipay(final Activity activity, final SdkCallback callback) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result is
        // posted back so callbacks run on the main thread.
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(data, flag);
            new Handler(Looper.getMainLooper()).post(() -> {
                String status = result.get("resultStatus");
                // resultStatus 9000 counts as success with the result text, 6001 as cancel, and
                // anything else as an error that uses the status as its code; for example, "4000"
                // gives onError(4000, memo).
                if ("9000".equals(status)) {
                    callback.onSuccess(status, result.get("result"));
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onError(Integer.parseInt(status), result.get("memo"));
                }
            });
        }).start();
    }

    /**
     * 用登录凭证向后台换取用户信息
     */
    private static void login(String platform, String code, final SdkCallback callback) {
        // Exchanges a platform credential (a "wx" code or a "qq" access token) at the backend path
        // user/login via PayManager.request, so only a reply with code 0 succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("code", code);
        PayManager.request("user/login", params, new PayManager.OrderCallback() {
            @Override
            public void onSuccess(String json) {
                // data is extracted as a string and parsed again; that string is kept in rawJson,
                // so fields not copied below stay available.
                String rawJson = JsonUtils.getKeyMap(json).get("data");
                Map<String, String> user = JsonUtils.getKeyMap(rawJson);
                UserInfo info = new UserInfo();
                info.openId = user.get("openid");
                info.unionId = user.get("unionid");
                info.nickname = user.get("nickname");
                info.sex = user.get("sex");
                info.country = user.get("country");
                info.province = user.get("province");
                info.city = user.get("city");
                info.headImgUrl = user.get("headimgurl");
                info.rawJson = rawJson;
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("登录信息获取失败：code：" + code + " msg：" + msg);
                callback.onError(code, msg);
            }
        });
    }
}
