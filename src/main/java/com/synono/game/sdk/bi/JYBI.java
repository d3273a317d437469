/*
 * Collects app and device fields once and sends them with every backend call. init fills appInfo
 * from the caller's bundle and the device, sets up HttpHelper and sends the one-time active
 * report. Every request goes through post, which merges appInfo, env, a timestamp and a signature
 * into the params. query serves calls whose JSON reply holds code, msg and data; report serves
 * fire-and-forget logs under log/<type>. Calls made before init go out without appInfo, and
 * without HttpHelper's connectivity check or host override.
 */
package com.synono.game.sdk.bi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import app.ad.common.net.HttpHelper;

import com.bytedance.applog.AppLog;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.MD5Utils;
import com.synono.game.sdk.base.utils.SPUtils;
import com.synono.game.sdk.base.utils.TimeUtils;
import com.synono.game.sdk.base.utils.UUIDUtils;
import com.synono.game.sdk.listener.FuncStatusListener;
import com.synono.game.sdk.listener.GameNoticeListener;
import com.synono.game.sdk.listener.OnlineConfigListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 数据上报：每个请求带 appInfo，并以 pid 与时间戳签名
 */
public class JYBI {

    /**
     * post appends a path to this base, so "notice" becomes the base plus notice. When
     * JYGAME_API_HOST is set, HttpHelper swaps the origin: a host h gives h +
     * "/api/v1/android/notice".
     */
    private static final String API = "https://api.example/api/v1/android/";

    /** 应用与设备信息，init 之前为 null */
    public static Map<String, String> appInfo;

    private static String env = "production";
    /**
     * Read once when the class loads and again only in _initSDKLog. After openDebug(true),
     * _initSDKLog must be called before report logs any responses.
     */
    private static boolean showLog = LogUtils.isDebug();

    /**
     * @param params pid、ver、channel、trace_id
     */
    public static void init(Context context, Bundle params) {
        // Runs first, so the active report sent at the end of init already gets the connectivity
        // check and the host override.
        HttpHelper.init(context, AppUtils.getAppMetaData(context, "JYGAME_API_HOST"));
        Map<String, String> info = new ConcurrentHashMap<>();
        for (String key : params.keySet()) {
            // Bundle.getString returns null for non-string values, so only string entries are
            // copied; an int pid, for example, is left out.
            if (params.getString(key) != null) {
                info.put(key, params.getString(key));
            }
        }
        // Device fields are put after the bundle entries, so a bundle key such as model is
        // replaced by the device value.
        info.put("device_id", AppLog.getDid());
        info.put("uuid", UUIDUtils.getUUID(context));
        info.put("package", context.getPackageName());
        info.put("brand", String.valueOf(Build.BRAND));
        info.put("model", String.valueOf(Build.MODEL));
        info.put("os_ver", String.valueOf(Build.VERSION.RELEASE));
        info.put("env", env);
        String imei = readImei(context);
        if (imei != null) {
            info.put("imei", imei);
        }
        // Published only once the map is complete, so post never merges a half-filled map.
        appInfo = info;
        // 激活只上报一次
        SPUtils sp = SPUtils.getInstance(context);
        // The flag is saved before the request is sent. The active event therefore goes out at
        // most once while these preferences persist, even if that request fails.
        if (!sp.getBoolean("active_reported", false)) {
            sp.putBoolean("active_reported", true);
            report("active", new HashMap<>());
        }
    }

    public static void _initSDKLog() {
        showLog = LogUtils.isDebug();
    }

    /**
     * @param isDev true-dev环境，false-线上环境；之后的请求都带上 env
     */
    public static void _initEnv(boolean isDev) {
        // post writes env into every request anyway; updating appInfo as well keeps the two values
        // in step.
        env = isDev ? "dev" : "production";
        if (appInfo != null) {
            appInfo.put("env", env);
        }
    }

    public static void getFuncStatus(String key, final FuncStatusListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        // Each listener receives the raw data text from the reply, or the code and msg of a
        // failure.
        query("func_status", params, new Result() {
            public void onSuccess(String data) { listener.onSuccess(data); }
            public void onFailure(int code, String msg) { listener.onFailure(code, msg); }
        });
    }

    public static void getOnlineConfig(final OnlineConfigListener listener) {
        query("online_config", new HashMap<>(), new Result() {
            public void onSuccess(String data) { listener.onSuccess(data); }
            public void onFailure(int code, String msg) { listener.onFailure(code, msg); }
        });
    }

    public static void pullNotice(int num, String sort, final GameNoticeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("num", String.valueOf(num));
        params.put("sort", sort);
        query("notice", params, new Result() {
            public void onSuccess(String data) { listener.onSuccess(data); }
            public void onFailure(int code, String msg) { listener.onFailure(code, msg); }
        });
    }

    public static void sendNoticeAction(int noticeId, String action, String event) {
        Map<String, String> params = new HashMap<>();
        params.put("notice_id", String.valueOf(noticeId));
        params.put("action", action);
        params.put("event", event);
        report("notice_action", params);
    }

    public static void sendEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        report("event", params);
    }

    public static void sendEvent(String event, Map<String, Object> attributesMap) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        // Attributes travel as a single JSON text field; a null map becomes an empty value.
        params.put("attributes", toJson(attributesMap));
        report("event", params);
    }

    public static void sendADTrackLog(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        report("ad_track", params);
    }

    public static void sendErrorLog(String event, String level, String filePath, int errorLine, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("level", level);
        params.put("file_path", filePath);
        params.put("error_line", String.valueOf(errorLine));
        params.put("error_msg", errorMsg);
        report("error", params);
    }

    public static void sendGameLoginLog() {
        report("game_login", new HashMap<>());
    }

    public static void sentry(String event, String level, Map<String, Object> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("level", level);
        params.put("extra", toJson(extra));
        report("sentry", params);
    }

    public static void sendADLog(String adSceneId, String adId, String platform, int adStyle, String msg, int adAction) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_scene_id", adSceneId);
        params.put("ad_id", adId);
        params.put("ad_platform", platform);
        params.put("ad_style", String.valueOf(adStyle));
        params.put("ad_msg", msg);
        params.put("ad_action", String.valueOf(adAction));
        report("ad", params);
    }

    public static void sendLevelLog(int level) {
        Map<String, String> params = new HashMap<>();
        params.put("level", String.valueOf(level));
        report("level", params);
    }

    public static void sendLoadingLog(String loadingId) {
        Map<String, String> params = new HashMap<>();
        params.put("loading_id", loadingId);
        report("loading", params);
    }

    public static void sendStageLog(String stageName, int stageNum, String stageDesc) {
        Map<String, String> params = new HashMap<>();
        params.put("stage_name", stageName);
        params.put("stage_num", String.valueOf(stageNum));
        params.put("stage_desc", stageDesc);
        report("stage", params);
    }

    public static void sendLoginLog(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Every bundle value is turned into text, so a null is sent as "null" and a number in
            // its decimal form.
            params.put(key, String.valueOf(bundle.get(key)));
        }
        report("login", params);
    }

    public static void sendLoginFailLog(int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        report("login_fail", params);
    }

    /**
     * @param status 3001-成功，3002-取消，3003-失败
     */
    public static void sendPayLog(int payType, String orderId, String productName, double price, int count, int status, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", String.valueOf(payType));
        params.put("order_id", orderId);
        params.put("product_name", productName);
        // String.valueOf of a double keeps a decimal point, so a price of 6 is sent as "6.0".
        params.put("price", String.valueOf(price));
        params.put("count", String.valueOf(count));
        params.put("status", String.valueOf(status));
        params.put("msg", msg);
        report("pay", params);
    }

    /**
     * 获取到 READ_PHONE_STATE 后补传 IMEI
     */
    public static void updateActiveIMEI(Context context) {
        String imei = readImei(context);
        if (imei == null) {
            LogUtils.e("IMEI读取失败");
            return;
        }
        // appInfo is updated too, so every later request also carries the IMEI.
        if (appInfo != null) {
            appInfo.put("imei", imei);
        }
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        report("update_imei", params);
    }

    /**
     * 带签名的请求：appInfo 之后放入 t 与 sign
     */
    public static void post(String path, Map<String, String> params, HttpHelper.Callback callback) {
        // Merges into the caller's map, so that map is changed. appInfo keys overwrite caller keys
        // of the same name, and env, t and sign are written last so they always win.
        if (appInfo != null) {
            params.putAll(appInfo);
        }
        String pid = params.get("pid") == null ? "" : params.get("pid");
        long timeStamp = TimeUtils.getTimeStamp();
        params.put("env", env);
        params.put("t", String.valueOf(timeStamp));
        // The signature is the lowercase MD5 of pid, then a fixed constant, then the timestamp.
        // For pid "p1" and timestamp 12345, the input is "p1", the constant and "12345" joined.
        // With no pid, the input starts with the constant.
        params.put("sign", MD5Utils.getMD5Str(pid + "YOUR_SIGN_SALT" + timeStamp));
        HttpHelper.request(API + path, params, callback);
    }

    /**
     * Lets query serve the three listener types through one callback shape.
     */
    private interface Result {
        void onSuccess(String data);

        void onFailure(int code, String msg);
    }

    /** 查询类请求：code 为 0 时把 data 交给监听 */
    private static void query(String path, Map<String, String> params, final Result result) {
        post(path, params, new HttpHelper.Callback() {
            @Override
            public void onResponse(String response) {
                // The reply is read as a flat object. {"code":0,"data":{"on":1}} passes "{"on":1}"
                // to onSuccess, {"code":5,"msg":"x"} gives onFailure(5, "x"), and a reply without
                // a code gives -1.
                Map<String, String> map = JsonUtils.getKeyMap(response);
                int code = map.get("code") == null ? -1 : Integer.parseInt(map.get("code"));
                if (code == 0) {
                    result.onSuccess(map.get("data"));
                } else {
                    result.onFailure(code, map.get("msg"));
                }
            }

            @Override
            public void onFailure(String response, IOException e) {
                // An HTTP error or I/O failure becomes code -1 with the exception message, for
                // example "HTTP 500".
                result.onFailure(-1, e.getMessage());
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                // No network becomes code -2, carrying HttpHelper's message.
                result.onFailure(-2, errorMessage);
            }
        });
    }

    /** 日志上报：结果只记日志 */
    private static void report(final String type, Map<String, String> params) {
        // Each type maps to a path under log/, so sendLevelLog(3) posts level=3 to log/level.
        post("log/" + type, params, new HttpHelper.Callback() {
            @Override
            public void onResponse(String response) {
                if (showLog) {
                    LogUtils.d("上报[" + type + "]：" + response);
                }
            }

            @Override
            public void onFailure(String response, IOException e) {
                LogUtils.e("上报[" + type + "]失败：" + e.getMessage());
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                LogUtils.e("上报[" + type + "]网络异常：" + errorMessage);
            }
        });
    }

    private static String toJson(Map<String, Object> map) {
        // A null map gives an empty string rather than the JSON text {}.
        return map == null ? "" : new JSONObject(map).toString();
    }

    private static String readImei(Context context) {
        // Without READ_PHONE_STATE, null is returned before TelephonyManager is touched. Any
        // exception while reading also gives null, so callers treat null as having no IMEI.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getImei();
        } catch (Exception e) {
            LogUtils.e("IMEI读取失败：" + e.getMessage());
            return null;
        }
    }
}
