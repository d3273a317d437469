/*
 * Acts as the single entry point a game calls for start-up, ads, login, sharing, payment and
 * analytics, mostly by logging and forwarding to JYBI, SdkRequest, PayManager and AdConfigManager.
 * init must run first, and inside it initJYBi must run before the other initialisers, because it
 * fills the static pid and channel that the Bugly, push, auth and ad-config setup read. Ad calls
 * look up the static adConfigDatas cache by ad type code and ad id. On a hit they set the cached
 * value as AdConfigManager's app key and call the matching ad module; on any miss they clear and
 * re-request the whole cache, and also fetch that one ad's config through requestADFromServer.
 * Login, share and pay methods build an SdkRequest, turn its callbacks into calls on the caller's
 * listener, and report results to JYBI along the way.
 */
package com.synono.game.sdk;

import app.ad.core.AdConfigManager;
import app.ad.core.identity.Identity;
import sdk.core.internal.module.auth.config.SdkConfig;
import sdk.core.internal.module.auth.api.PayManager;
import sdk.core.internal.module.auth.api.SdkCallback;
import sdk.core.internal.module.auth.api.SdkRequest;
import sdk.core.internal.module.auth.api.UserInfo;
import sdk.core.internal.module.auth.app.AppInfo;
import sdk.core.internal.module.auth.device.DeviceInfo;
import sdk.core.internal.module.net.http.NetworkClient;
import sdk.core.internal.module.trace.TraceIdGenerator;
import sdk.core.internal.module.helper.EnvHelper;
import sdk.core.internal.module.helper.UpgradeHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.BaseListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.ad.listener.SplashListener;
import com.synono.game.sdk.auth.entity.AlipayOrderEntity;
import com.synono.game.sdk.auth.entity.PayOrderData;
import com.synono.game.sdk.auth.entity.WXPayOrderEntity;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.PermissionUtils;
import com.synono.game.sdk.base.utils.UUIDUtils;
import com.synono.game.sdk.base.view.WebViewActivity;
import com.synono.game.sdk.bi.JYBI;
import com.synono.game.sdk.listener.FuncStatusListener;
import com.synono.game.sdk.listener.GameNoticeListener;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.OnlineConfigListener;
import com.synono.game.sdk.listener.OpenMiniProgramListener;
import com.synono.game.sdk.listener.PayListener;
import com.synono.game.sdk.listener.PermissionListener;
import com.synono.game.sdk.listener.ShareListener;
import com.synono.game.sdk.listener.WebViewListener;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.model.PrivacyTime;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mixes static members, which hold process-wide state such as the ad cache, pid and channel, with
 * instance methods reached through getInstance. Because that state is static, every instance sees
 * the same cache and configuration.
 */
public class JYSDK {

    /**
     * Created lazily by getInstance. It is public and non-final, so code that reads it directly
     * gets null until getInstance has run once.
     */
    public static JYSDK instance;

    /**
     * Ad config cache filled by requestADConfigData. The outer key is the server's ad_type string
     * and the inner key is the ad's key, mapped to an Identity whose value is the ad_hub_platforms
     * string. Lookups use String.valueOf of the type code, so a banner entry must arrive with
     * ad_type "1001" to be found. ConcurrentHashMap lets the network callback write while ad calls
     * read. It rejects null keys, so an element lacking key or ad_type makes get or put throw
     * NullPointerException inside the callback.
     */
    public static Map<String, Map<String, Identity>> adConfigDatas = new ConcurrentHashMap<>();

    /**
     * Holds the listener from the latest openWebView call. Each call overwrites it, so only one
     * page's listener is kept at a time.
     */
    public static WebViewListener mWebViewListener;

    /**
     * Set to true by openWebView; nothing in this class sets it back to false.
     */
    public static boolean isShowFullWebView;

    /**
     * Platform id read from the JYGAME_PID meta-data by initJYBi, and null until then. It is the
     * business id sent with every ad config request and is also passed into the auth request.
     */
    public static String pid;
    /**
     * Channel read from JYGAME_CHANNEL by initJYBi, but only when a pid was found; otherwise it
     * keeps its previous value, which is null on first start. Bugly and the push and statistics
     * setup read it.
     */
    public static String channel;

    /**
     * Logs the key and forwards it to JYBI; the switch's state reaches the caller only through
     * statusListener.
     */
    public static void getFuncStatus(String key, FuncStatusListener statusListener) {
        LogUtils.d("获取功能开关：key：" + key);
        JYBI.getFuncStatus(key, statusListener);
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops a thread that was waiting on the lock from creating a second instance after the
     * first thread has already set one.
     */
    public static JYSDK getInstance() {
        if (instance == null) {
            synchronized (JYSDK.class) {
                if (instance == null) {
                    instance = new JYSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards to JYBI; the configuration reaches the caller only through listener.
     */
    public static void getOnlineConfig(OnlineConfigListener listener) {
        LogUtils.d("获取在线参数配置");
        JYBI.getOnlineConfig(listener);
    }

    /**
     * Resets the ad cache and asks the server for the full list again. The map is emptied at once
     * but refilled only when the asynchronous response arrives, so until then every ad call takes
     * the server path. The request uses the static pid, so initJYBi must already have set it.
     */
    private void initAD(Context application) {
        //初始化广告数据
        if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
            adConfigDatas.clear();
        }
        requestADConfigData(pid);
    }

    /**
     * Reads two app ids from manifest meta-data and passes them to a single SdkRequest, together
     * with pid, the device id, the channel from AppInfo and the SDK key. start() takes no
     * callback, so no result or failure from this request is seen here.
     */
    private void initAuth(Context application) {
        String wx_appId = AppUtils.getAppMetaData(application, "JYGAME_WXAPPID");
        String qq_appId = AppUtils.getAppMetaData(application, "JYGAME_QQAPPID");
        SdkRequest.create()
                .setAppId(wx_appId)
                .setTitle(qq_appId)
                .setData(pid)
                .setDeviceId(DeviceInfo.getDeviceId())
                .setChannel(AppInfo.getChannel())
                .setSdkKey(SdkConfig.getSdkKey())
                .start();
    }

    /**
     * Sets up EnvHelper, UpgradeHelper and Bugly only when JYGAME_BUGLY_APPID is non-empty. With
     * an empty id none of the three is touched and only an error is logged.
     */
    private void initBugly(Context application) {
        String buglyAppId = AppUtils.getAppMetaData(application, "JYGAME_BUGLY_APPID");
        if (!TextUtils.isEmpty(buglyAppId)) {
            EnvHelper.setup();
            UpgradeHelper.init(application);

            // The static channel decides which form of Bugly.init runs. When it is empty or null,
            // for example because initJYBi returned before reading it, the plain call runs;
            // otherwise a BuglyStrategy carries the channel.
            if (TextUtils.isEmpty(channel)) {
                Bugly.init(application, buglyAppId, false);
            } else {
                BuglyStrategy strategy = new BuglyStrategy();
                strategy.setAppChannel(channel);//在这里设置渠道。
                Bugly.init(application, buglyAppId, false, strategy);
            }
        } else {
            LogUtils.e("Bugly APPID为空，将不进行Bugly加载");
        }
    }

    /**
     * Initialises LGSDK in two stages. initWithApplication always runs and casts the context, so
     * init must be given the Application itself; an Activity or any other Context throws
     * ClassCastException. The full LGSDK.init runs only when the app id, app name, company name,
     * register address and both privacy dates are non-empty. The channel meta-data is not among
     * the required values and is passed on as read.
     */
    private void initOhayoo(Context context) {
        LGSDK.initWithApplication((Application) context);
        String appId = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_APPID");
        String ohayooChannel = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_CHANNEL");
        String appName = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_APPNAME");
        String companyName = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_COMPANYNAME");
        String companyRegisterAddress = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_COMPANY_REGISTER_ADDRESS");
        String privacyUpdateDate = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_PRIVACYTIME_UPDATE");
        String privacyEffectiveDate = AppUtils.getAppMetaData(context, "JYGAME_OHAYOO_PRIVACYTIME_EFFECTIVE");
        if (!TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(appName)
                && !TextUtils.isEmpty(companyName)
                && !TextUtils.isEmpty(companyRegisterAddress)
                && !TextUtils.isEmpty(privacyUpdateDate)
                && !TextUtils.isEmpty(privacyEffectiveDate)) {
            // Dates are split on a literal dot. The backslash is needed because a bare dot in a
            // regex matches any character; every character would then be a separator, and split
            // would return an empty array.
            String[] updateParts = privacyUpdateDate.split("\\.");
            String[] effectiveParts = privacyEffectiveDate.split("\\.");
            // All six fields start at 0. That 0 is what reaches PrivacyTime for any date that is
            // not exactly three dot-separated parts, and for every part after the first one that
            // fails to parse.
            int updateY = 0, updateM = 0, updateD = 0, effectiveY = 0, effectiveM = 0, effectiveD = 0;
            // Only a three-part value is parsed. For example, "12.3" splits into two parts, so all
            // three update fields stay 0.
            if (updateParts.length == 3) {
                //某一位解析失败时，其后各位保持为0
                try {
                    // Example: with "12.x.3", updateY becomes 12. Then parseInt("x") throws
                    // NumberFormatException, the empty catch swallows it, and updateM and updateD
                    // stay 0.
                    updateY = Integer.parseInt(updateParts[0]);
                    updateM = Integer.parseInt(updateParts[1]);
                    updateD = Integer.parseInt(updateParts[2]);
                } catch (Exception e) {
                }
            }
            // The effective date follows the same rules on its own, so one date can parse fully
            // while the other stays at 0.
            if (effectiveParts.length == 3) {
                try {
                    effectiveY = Integer.parseInt(effectiveParts[0]);
                    effectiveM = Integer.parseInt(effectiveParts[1]);
                    effectiveD = Integer.parseInt(effectiveParts[2]);
                } catch (Exception e) {
                }
            }
            // The two PrivacyTime objects are built from the parsed update parts and effective
            // parts, in that order.
            LGSDK.init(context, new LGConfig.Builder()
                    .appID(appId)
                    .loginMode(-1)
                    .mChannel(ohayooChannel)
                    .appName(appName)//填写该app的应用名
                    .appCompanyName(companyName)//填写该app的运营主体
                    .appPrivacyTime(new PrivacyTime(updateY, updateM, updateD), new PrivacyTime(effectiveY, effectiveM, effectiveD))//该app隐私政策的更新时间和生效时间
                    .appCompanyRegisterAddress(companyRegisterAddress)//该app运营主体的注册地址
                    .showDefaultLogo(false)
                    .debug(false)
                    .requestNickSystem(true)
                    .build());
            // The init callback only logs success. Nothing else in this class waits for LGSDK to
            // finish initialising.
            LGSDK.addSdkInitCallback(new LGSdkInitCallback() {
                @Override
                public void onInitSuccess() {
                    LogUtils.d("[Ohayoo SDK]初始化完成");
                }
            });
        }

    }

    /**
     * Initialises ATSDK only when both JYGAME_TOPON_APPID and JYGAME_TOPON_APPKEY are non-empty;
     * otherwise it does nothing and logs nothing.
     */
    private void initTopOn(Context context) {
        String topOnAppId = AppUtils.getAppMetaData(context, "JYGAME_TOPON_APPID");
        String topOnAppKey = AppUtils.getAppMetaData(context, "JYGAME_TOPON_APPKEY");
        if (!TextUtils.isEmpty(topOnAppId) && !TextUtils.isEmpty(topOnAppKey)) {
            // Since Android 9 a WebView data directory may not be shared between processes of one
            // app, and Application.getProcessName exists only from API 28, hence the version
            // check. When this runs in a process whose name differs from the package name, that
            // process gets its own directory suffix. The suffix must be set before any WebView is
            // created in that process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                String packageName = context.getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // Network debug logging is turned off and the integration check runs before ATSDK.init
            // receives the id and key.
            ATSDK.setNetworkLogDebug(false);
            ATSDK.integrationChecking(context);
            ATSDK.init(context, topOnAppId, topOnAppKey);
        }
    }

    /**
     * Initialises the UMConfigure statistics and push SDK from two meta-data values and the static
     * channel. Unlike the other initialisers it checks neither value for emptiness, so both are
     * passed through as read.
     */
    private void initTranker(Context context) {
        String trackAppKey = AppUtils.getAppMetaData(context, "JYGAME_TRACKER_APPKEY");
        String pushKey = AppUtils.getAppMetaData(context, "JYGAME_PUSH_KEY");

        UMConfigure.init(context, trackAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushKey);
        UMConfigure.setLogEnabled(false);
        // Registers the device for push. Both callbacks only log, so this class neither stores nor
        // passes on the device token.
        PushAgent pushAgent = PushAgent.getInstance(context);
        //注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.e("注册失败：-------->  " + "code:" + code + ",msg:" + msg);
            }

        });
    }

    /**
     * 获取游戏公告
     *
     * @param num      获取的公告条数
     * @param sort     排序方式
     * @param listener 获取结果返回
     */
    public static void pullNotice(int num, String sort, GameNoticeListener listener) {
        // Logs the request and forwards it to JYBI; notices come back only through listener.
        LogUtils.d("获取游戏公告：num：" + num + " | sort：" + sort);
        JYBI.pullNotice(num, sort, listener);
    }

    /**
     * Fetches the full ad config list for the given business id and rebuilds adConfigDatas from
     * it. The response's top-level map supplies code and data.
     */
    private void requestADConfigData(String business) {
        AdConfigManager.getInstance().requestAdConfigList(business, new NetworkClient.Callback() {
            @Override
            public void onResponse(String response) throws Exception {
                Map<String, String> map = JsonUtils.getKeyMap(response);
                LogUtils.d("初始化广告数据=》数据端响应：" + map.toString());
                // Only code 0 is accepted. If code is missing, Integer.parseInt(null) throws
                // NumberFormatException, which leaves onResponse through its throws clause.
                if (Integer.parseInt(map.get("code")) == 0) {
                    LogUtils.d("初始化广告数据=》data: " + map.get("data"));
                    //广告数据加载到了本地
                    if (adConfigDatas != null) {
                        // data is parsed a second time because it arrives as a JSON string inside
                        // the response. Its ad_config field is again a string, which is parsed
                        // into a list of element strings.
                        Map<String, String> dataMap = JsonUtils.getKeyMap(map.get("data"));
                        String adConfigList = dataMap.get("ad_config");
                        List<String> adConfigs = JsonUtils.getList(adConfigList);
                        // Each element yields key, ad_type and ad_hub_platforms. Example: elements
                        // {ad_type "1001", key "b1"} and {ad_type "1001", key "b2"} end up as
                        // adConfigDatas["1001"] = {b1, b2}. A key repeated within the same type
                        // replaces the earlier Identity.
                        for (String json : adConfigs) {
                            Map<String, String> dataInnerMap = JsonUtils.getKeyMap(json);
                            String key = dataInnerMap.get("key");
                            String adType = dataInnerMap.get("ad_type");
                            String platform = dataInnerMap.get("ad_hub_platforms");
                            // Reuses the map already stored for this type, or creates one. The put
                            // on the outer map afterwards stores a newly created map, and for an
                            // existing one stores the same map again.
                            Map<String, Identity> innerMap = adConfigDatas.get(adType);
                            if (innerMap == null) {
                                innerMap = new ConcurrentHashMap<>();
                            }
                            // The Identity's value is the platform string. On a cache hit, the
                            // show and preload methods require this value to be non-null and pass
                            // it to AdConfigManager.setAppKey.
                            Identity identity = new Identity();
                            identity.reset(key);
                            identity.setValue(platform);
                            innerMap.put(key, identity);
                            adConfigDatas.put(adType, innerMap);
                        }
                    }
                } else {
                    // A non-zero code only logs. The cache stays as initAD left it, empty, so
                    // later ad calls keep taking the server path.
                    LogUtils.e("初始化广告数据=》加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String response, IOException e) {
                LogUtils.e("初始化广告数据=》加载广告数据出错");
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                LogUtils.e("初始化广告数据=》加载广告数据出现网络异常");
            }
        });
    }

    /**
     * Fetches one ad's config from the server, stores the returned data as AdConfigManager's app
     * key, then shows or preloads the ad. The listener is cast to the type the chosen branch
     * needs, and every caller in this class passes a matching action and listener. listener must
     * be non-null, because each of the three failure paths calls onError on it with code -10.
     */
    private void requestADFromServer(Activity activity, String business, String adId, int adType, int adAction,
                                     ADSize adSize, ViewGroup viewGroup, BaseListener listener) {
        LogUtils.d("从服务端获取广告数据");
        AdConfigManager.getInstance().requestAdConfig(business, adId, adType, new NetworkClient.Callback() {
            @Override
            public void onResponse(String response) throws Exception {
                Map<String, String> map = JsonUtils.getKeyMap(response);
                LogUtils.d("数据端响应：" + map.toString());
                if (Integer.parseInt(map.get("code")) == 0) {
                    // On this path the app key is the response's data field itself; on the cache
                    // path the Identity value plays that role.
                    AdConfigManager.getInstance().setAppKey(map.get("data"));
                    //200x为预加载动作，其余按广告类型(100x)展示
                    switch (adAction) {
                        // Banner preloading uses the ViewGroup overload when a container was given
                        // and the ADSize overload otherwise. The other preload actions ignore
                        // adType, because the action already fixes the ad module.
                        case 2001:
                            if (viewGroup != null) {
                                AdConfigManager.getInstance().getContext().banner().preLoad(adId, viewGroup, activity, (PreLoadADListener) listener);
                            } else {
                                AdConfigManager.getInstance().getContext().banner().preLoad(adId, adSize, activity, (PreLoadADListener) listener);
                            }
                            break;
                        case 2002:
                            AdConfigManager.getInstance().getContext().interaction().preLoad(activity, adId, (PreLoadADListener) listener);
                            break;
                        case 2003:
                            AdConfigManager.getInstance().getContext().rewardVideo().preLoad(activity, adId, (PreLoadADListener) listener);
                            break;
                        case 2004:
                            AdConfigManager.getInstance().getContext().fullScreenVideo().preLoad(activity, adId, (PreLoadADListener) listener);
                            break;
                        case 2005:
                            AdConfigManager.getInstance().getContext().nativeExpress().preLoad(activity, adSize, adId, (PreLoadADListener) listener);
                            break;
                        default:
                            // Action 0, which every show method passes, lands here. An adType
                            // outside 1000 to 1005 matches no case, so nothing is shown and the
                            // listener is never called.
                            switch (adType) {
                                // Splash and banner showing, like banner preloading, prefer the
                                // container when one was given.
                                case 1000:
                                    if (viewGroup != null) {
                                        AdConfigManager.getInstance().getContext().splash().show(activity, viewGroup, adId, (SplashListener) listener);
                                    } else {
                                        AdConfigManager.getInstance().getContext().splash().show(activity, adId, (SplashListener) listener);
                                    }
                                    break;
                                case 1001:
                                    if (viewGroup != null) {
                                        AdConfigManager.getInstance().getContext().banner().show(activity, viewGroup, adId, (BannerListener) listener);
                                    } else {
                                        AdConfigManager.getInstance().getContext().banner().show(activity, adSize, adId, (BannerListener) listener);
                                    }
                                    break;
                                case 1002:
                                    AdConfigManager.getInstance().getContext().interaction().show(activity, adId, (InteractionExpressListener) listener);
                                    break;
                                case 1003:
                                    AdConfigManager.getInstance().getContext().rewardVideo().show(activity, adId, (RewardVideoListener) listener);
                                    break;
                                case 1004:
                                    AdConfigManager.getInstance().getContext().fullScreenVideo().show(activity, adId, (FullScreenVideoListener) listener);
                                    break;
                                case 1005:
                                    AdConfigManager.getInstance().getContext().nativeExpress().show(activity, adSize, adId, (NativeExpressListener) listener);
                                    break;
                            }
                            break;
                    }
                } else {
                    // A non-zero code reports -10 to the listener, the same code the transport and
                    // network failure paths below use.
                    LogUtils.e("从服务端获取广告数据=>加载广告数据出错");
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String response, IOException e) {
                LogUtils.e("从服务端获取广告数据=>加载广告数据出错");
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                LogUtils.e("从服务端获取广告数据=>加载广告数据出现网络异常");
                listener.onError(-10, "加载广告数据出现网络异常");

            }
        });
    }

    /**
     * Relaunches the app. It starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP,
     * then kills its own process, so the new activity comes up in a new process. The start must
     * come first, since nothing runs after killProcess. getLaunchIntentForPackage returns null for
     * a package without a launcher activity, and in that case addFlags throws
     * NullPointerException.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 广告转化分析
     */
    public static void sendADTrackLog(String event) {
        // Like the other reporting methods, it logs the arguments locally and forwards them
        // unchanged to JYBI.
        LogUtils.d("广告转化分析事件日志上报：event：" + event);
        JYBI.sendADTrackLog(event);
    }

    /**
     * 代码错误日志上报接口
     *
     * @param event     异常事件
     * @param level     日志等级
     * @param filePath  错误代码文件路径
     * @param errorLine 错误代码行
     * @param errorMsg  错误信息
     */
    public static void sendErrorLog(String event, String level, String filePath, int errorLine, String errorMsg) {
        // All five fields are forwarded unchanged. The debug line only concatenates them, so null
        // values print as "null" instead of throwing.
        LogUtils.d("错误日志上报：event：" + event + " | level：" + level + " | filePath：" + filePath + " | errorLine：" + errorLine + " | errorMsg：" + errorMsg);
        JYBI.sendErrorLog(event, level, filePath, errorLine, errorMsg);
    }

    /**
     * Single-argument form. The two-argument overload further down also sends an attribute map.
     */
    public static void sendEvent(String event) {
        LogUtils.d("自定义事件上报：" + event);
        JYBI.sendEvent(event);
    }

    /**
     * 游戏登录完成上报接口
     */
    public static void sendGameLoginLog() {
        LogUtils.d("游戏登录完成上报");
        JYBI.sendGameLoginLog();
    }

    /**
     * 游戏公告动作行为上报
     *
     * @param noticeId 主键：公告id号
     * @param action   动作
     * @param event    事件
     */
    public static void sendNoticeAction(int noticeId, String action, String event) {
        // The notice id, action and event are forwarded to JYBI in the same order they were
        // received.
        LogUtils.d("游戏公告动作行为上报：noticeId：" + noticeId + " | action：" + action + " | event：" + event);
        JYBI.sendNoticeAction(noticeId, action, event);
    }

    /**
     * 监控告警日志上报接口
     *
     * @param event 监控事件
     * @param level 日志等级
     * @param extra 其他信息
     */
    public static void sentry(String event, String level, Map<String, Object> extra) {
        // extra may be null: the log line prints an empty string for it, and it is passed to
        // JYBI.sentry as it is, null included.
        LogUtils.d("监控报警：event：" + event + " | level：" + level + " | extra：" + (extra != null ? extra.toString() : ""));
        JYBI.sentry(event, level, extra);
    }

    /**
     * 设置是否开启日志打印
     *
     * @param debug true-打印，false-关闭
     */
    public static void setDebug(boolean debug) {
        // The LogUtils flag is set before JYBI._initSDKLog runs, so that call happens with the new
        // value already in place.
        LogUtils.openDebug(debug);
        JYBI._initSDKLog();
    }

    /**
     * 检测应用更新
     */
    public void checkAppUpgrade(int version, Activity activity) {
        try {
            UpgradeHelper.checkUpgrade(version, activity);
        } catch (Exception e) {
            LogUtils.e("检测应用更新失败：" + e.getMessage());
        }
    }

    /**
     * Returns AppLog's device id. This is a different source from the DeviceInfo.getDeviceId used
     * in initAuth and from getUUID.
     */
    public String getDeviceID() {
        return AppLog.getDid();
    }

    /**
     * Delegates to UUIDUtils with the context passed in.
     */
    public String getUUID(Context context) {
        return UUIDUtils.getUUID(context);
    }

    /**
     * Hides the banner through the banner module directly, without consulting adConfigDatas or
     * setting an app key.
     */
    public void hideBanner(String adId) {
        AdConfigManager.getInstance().getContext().banner().hide(adId);
    }

    /**
     * 初始化SDK
     */
    public void init(Context app) {
        LogUtils.d("JYSDK初始化");
        initJYBi(app);
        initTranker(app);
        initTopOn(app);
        initOhayoo(app);
        initBugly(app);
        initAuth(app);
        initAD(app);
    }

    /**
     * Reads pid and channel from manifest meta-data into the static fields, then initialises JYBI
     * with them, the SDK version string and a trace id. The method is public and can run on its
     * own; each call takes a new id from TraceIdGenerator.
     */
    public void initJYBi(Context application) {
        pid = AppUtils.getAppMetaData(application, "JYGAME_PID");
        if (TextUtils.isEmpty(pid)) {
            LogUtils.e("请检查SDK PID是否配置正确");
            // An empty pid stops here: channel is not read and JYBI.init is not called.
            return;
        } else {
            LogUtils.d("当前PID: " + pid);
        }
        channel = AppUtils.getAppMetaData(application, "JYGAME_CHANNEL");

        Bundle params = new Bundle();
        params.putString("pid", pid); //平台id
        params.putString("ver", "1.2.9"); //SDK版本号
        params.putString("channel", channel); //渠道名
        params.putString("trace_id", TraceIdGenerator.getInstance().nextId());
        JYBI.init(application, params);
    }

    /**
     * 微信登录
     */
    public void login(final Context context, LoginListener loginListener) {
        SdkRequest.forWeChat(context)
                .setType(121) //微信登录
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(@NonNull UserInfo userInfo) {
                        LogUtils.d("微信登录成功：" + userInfo.rawJson);
                        Bundle bundle = new Bundle();
                        bundle.putString("openid", userInfo.openId);
                        bundle.putString("unionid", userInfo.unionId);
                        bundle.putString("nickname", userInfo.nickname);
                        bundle.putString("sex", userInfo.sex);
                        bundle.putString("country", userInfo.country);
                        bundle.putString("province", userInfo.province);
                        bundle.putString("city", userInfo.city);
                        bundle.putString("headimgurl", userInfo.headImgUrl);
                        // The login is reported to JYBI before the listener runs, so the report is
                        // sent even if the listener throws.
                        JYBI.sendLoginLog(bundle);
                        loginListener.onSuccess(bundle);
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        // The failure is reported to JYBI with the SDK's code and message before
                        // it reaches the listener.
                        JYBI.sendLoginFailLog(code, message);
                        loginListener.onFailure(code, message);
                    }
                });
    }

    /**
     * QQ登录
     *
     * @param context  上下文
     * @param listener 登录结果监听
     */
    public void loginQQ(final Context context, final LoginListener listener) {
        LogUtils.d("本地信息解析失败，或者为空，触发第三方授权登录");
        SdkRequest.forQq(context)
                .setType(121) //qq登录
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(@NonNull UserInfo userInfo) {
                        LogUtils.d("QQ登录成功：" + userInfo.rawJson);
                        Bundle bundle = new Bundle();
                        bundle.putString("openid", userInfo.openId);
                        bundle.putString("unionid", userInfo.unionId);
                        bundle.putString("nickname", userInfo.nickname);
                        bundle.putString("sex", userInfo.sex);
                        bundle.putString("country", userInfo.country);
                        bundle.putString("province", userInfo.province);
                        bundle.putString("city", userInfo.city);
                        bundle.putString("headimgurl", userInfo.headImgUrl);
                        JYBI.sendLoginLog(bundle);
                        if (null != listener) {
                            listener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        JYBI.sendLoginFailLog(code, message);
                        if (null != listener) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 微信登录
     *
     * @param context  上下文
     * @param listener 登录结果监听
     */
    public void loginWX(final Context context, final LoginListener listener) {
        // Same request and Bundle as login. The difference is that a null listener is tolerated on
        // both the success and the error path.
        LogUtils.d("本地信息解析失败，或者为空，触发第三方授权登录");
        SdkRequest.forWeChat(context)
                .setType(121) //微信登录
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(@NonNull UserInfo userInfo) {
                        LogUtils.d("微信登录成功：" + userInfo.rawJson);
                        Bundle bundle = new Bundle();
                        bundle.putString("openid", userInfo.openId);
                        bundle.putString("unionid", userInfo.unionId);
                        bundle.putString("nickname", userInfo.nickname);
                        bundle.putString("sex", userInfo.sex);
                        bundle.putString("country", userInfo.country);
                        bundle.putString("province", userInfo.province);
                        bundle.putString("city", userInfo.city);
                        bundle.putString("headimgurl", userInfo.headImgUrl);
                        JYBI.sendLoginLog(bundle);
                        if (null != listener) {
                            listener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        JYBI.sendLoginFailLog(code, message);
                        if (null != listener) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 打开开发环境
     *
     * @param isOpen true-打开dev环境，false-线上环境
     */
    public void openDev(boolean isOpen) {
        // Forwards the flag unchanged to JYBI._initEnv.
        JYBI._initEnv(isOpen);
    }

    /**
     * 打开全屏网页
     *
     * @param activity 上下文
     * @param url      网页地址
     * @param listener 网页关闭监听
     */
    public void openWebView(Activity activity, String url, WebViewListener listener) {
        mWebViewListener = listener;
        isShowFullWebView = true;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 拉起微信小程序
     *
     * @param context      上下文Context
     * @param miniUserName 微信小程序原始ID
     * @param miniPath     微信小程序页面路径
     * @param listener     调用结果
     */
    public void openWXMiniProgram(final Context context, String miniUserName, String miniPath, final OpenMiniProgramListener listener) {
        LogUtils.d("微信分享");
        SdkRequest.forWeChat(context)
                .setType(137) //小程序拉起
                .setData(miniUserName)//原始id
                .setTitle(miniPath)//页面路径
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(WXLaunchMiniProgram.Resp resp) {
                        String extraData = resp.extMsg;
                        LogUtils.d("打开微信小程序成功：extraData：" + extraData);
                        if (null != listener) {
                            listener.onSuccess(extraData);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("取消打开微信小程序");
                        if (null != listener) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String msg) {
                        LogUtils.e("打开微信小程序失败：code：" + code + "  msg：" + msg);
                        if (null != listener) {
                            listener.onFailure(code, msg);
                        }
                    }
                });
    }

    /**
     * 支付宝支付(直接传递订单实体PayOrderData)
     *
     * @param context       上下文
     * @param entity        支付所需的订单实体
     * @param paySuccessCBL 支付结果监听
     */
    public void payByAlipay(Context context, PayOrderData entity, PayListener paySuccessCBL) {
        // Two-step Alipay payment. PayManager.createOrder with 2 creates the server order, and its
        // orderInfo is handed to the overload that starts the payment. That overload later passes
        // the same 2 to JYBI.sendPayLog.
        LogUtils.d("支付宝支付");
        PayManager.createOrder(2, entity, new PayManager.OrderCallback() {
            @Override
            public void onSuccess(String jsonData) {
                LogUtils.d("【支付宝】创建支付订单成功：" + jsonData);
                //取出返回的订单信息
                Map<String, String> map = JsonUtils.getKeyMap(jsonData);
                // The order data is nested: jsonData's data field is itself JSON that holds
                // orderInfo. A missing orderInfo still produces a non-null AlipayOrderEntity, so
                // the overload's null check lets it through with a null order string.
                String data = map.get("data");
                Map<String, String> realDataMap = JsonUtils.getKeyMap(data);
                String orderInfo = realDataMap.get("orderInfo");
                AlipayOrderEntity alipayEntity = new AlipayOrderEntity();
                alipayEntity.setOrderInfo(orderInfo);
                // Order id, product name and price come from the caller's PayOrderData, not from
                // the server response, and the overload uses them for the payment report.
                payByAlipay(context, entity.getOrderId(), entity.getProductName(), entity.getPirce(), alipayEntity, paySuccessCBL);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("【支付宝】创建支付订单失败：code：" + code + " | msg：" + msg);
                if (paySuccessCBL != null) {
                    paySuccessCBL.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * 微信支付（直接传递订单实体PayOrderData）
     *
     * @param context       上下文
     * @param entity        支付所需的订单实体
     * @param paySuccessCBL 支付结果监听
     */
    public void payByWX(Context context, PayOrderData entity, PayListener paySuccessCBL) {
        // WeChat counterpart of the PayOrderData overload above. It uses 1 both for createOrder
        // and, in the overload it calls, for sendPayLog.
        LogUtils.d("微信支付");
        PayManager.createOrder(1, entity, new PayManager.OrderCallback() {
            @Override
            public void onSuccess(String jsonData) {
                LogUtils.d("【微信】创建支付订单成功：" + jsonData);
                //取出返回的订单信息
                Map<String, String> map = JsonUtils.getKeyMap(jsonData);
                // Six fields are read from the nested data object and copied into
                // WXPayOrderEntity. Any field the server leaves out is copied as null.
                String data = map.get("data");
                Map<String, String> realDataMap = JsonUtils.getKeyMap(data);
                String partnerid = realDataMap.get("partnerid");
                String prepayid = realDataMap.get("prepayid");
                String noncestr = realDataMap.get("noncestr");
                String timestamp = realDataMap.get("timestamp");
                String packageValue = realDataMap.get("package");
                String sign = realDataMap.get("sign");
                WXPayOrderEntity wxEntity = new WXPayOrderEntity();
                wxEntity.setPartnerId(partnerid);
                wxEntity.setPrepayId(prepayid);
                wxEntity.setNonceStr(noncestr);
                wxEntity.setTimeStamp(timestamp);
                wxEntity.setPackageValue(packageValue);
                wxEntity.setSign(sign);
                payByWX(context, entity.getOrderId(), entity.getProductName(), entity.getPirce(), wxEntity, paySuccessCBL);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("【微信】创建支付订单失败：code：" + code + " | msg：" + msg);
                if (paySuccessCBL != null) {
                    paySuccessCBL.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Preloads a banner of a given size. The server path runs, with action 2001, when the cache is
     * empty, has no map for type 1001, or has no Identity with a non-null value for adId; it first
     * clears and re-requests the whole cache. Otherwise the cached value becomes the app key and
     * the banner module preloads at once. Example: with cache {"1001": {"b1": "p"}}, adId "b1"
     * calls setAppKey("p") and then preLoad, while adId "b9" empties the cache for every type and
     * goes to the server.
     */
    public void preLoadBanner(final Activity activity, final String adId, final ADSize adSize, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            // viewGroup is null here, so requestADFromServer takes its ADSize branch for banner
            // preloading.
            requestADFromServer(activity, pid, adId, 1001, 2001, adSize, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1001));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().banner().preLoad(adId, adSize, activity, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1001, 2001, adSize, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1001, 2001, adSize, null, listener);
            }
        }
    }

    /**
     * Same lookup as preLoadBanner, with type 1004 and action 2004; neither a size nor a container
     * is used.
     */
    public void preLoadFullScreenVideo(final Activity activity, final String adId, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1004, 2004, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1004));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().fullScreenVideo().preLoad(activity, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1004, 2004, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1004, 2004, null, null, listener);
            }
        }
    }

    /**
     * Same lookup as preLoadBanner, with type 1002 and action 2002; neither a size nor a container
     * is used.
     */
    public void preLoadInteractionExpress(final Activity activity, final String adId, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1002, 2002, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1002));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().interaction().preLoad(activity, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1002, 2002, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1002, 2002, null, null, listener);
            }
        }
    }

    /**
     * Same lookup as preLoadBanner, with type 1005 and action 2005. adSize is passed on by both
     * the cached path and the server path.
     */
    public void preLoadNativeExpress(final Activity activity, final String adId, final ADSize adSize, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1005, 2005, adSize, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1005));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().nativeExpress().preLoad(activity, adSize, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1005, 2005, adSize, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1005, 2005, adSize, null, listener);
            }
        }
    }

    /**
     * Same lookup as preLoadBanner, with type 1003 and action 2003; neither a size nor a container
     * is used.
     */
    public void preLoadRewardVideo(final Activity activity, final String adId, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1003, 2003, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1003));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().rewardVideo().preLoad(activity, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1003, 2003, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1003, 2003, null, null, listener);
            }
        }
    }

    /**
     * 请求权限
     *
     * @param activity 上下文
     * @param listener 权限结果回调
     */
    public void requsetPermission(Activity activity, PermissionListener listener) {
        LogUtils.d("开启权限申请");
        PermissionUtils.requsetPermission(activity, listener);
    }

    /**
     * 投放广告日志上报接口
     *
     * @param adSceneId 广告所在调用位场景id
     * @param adStyle   广告样式
     * @param adAction  广告动作
     */
    public void sendAdLog(String adSceneId, int adStyle, int adAction) {
        LogUtils.d("广告日志上报：adSceneId：" + adSceneId + " | adStyle：" + adStyle + " | adAction：" + adAction);
        JYBI.sendADLog(adSceneId, "", "", adStyle, "", adAction);
    }

    public void sendLevelLog(int level) {
        LogUtils.d("等级上报：level：" + level);
        JYBI.sendLevelLog(level);
    }

    public void sendLoadingLog(String loadingId) {
        LogUtils.d("性能分析：" + loadingId);
        JYBI.sendLoadingLog(loadingId);
    }

    public void sendStageLog(String stageName, int stageNum, String stageDesc) {
        LogUtils.d("关卡上报：type：" + stageName + " | stageId：" + stageNum + " | event：" + stageDesc);
        JYBI.sendStageLog(stageName, stageNum, stageDesc);
    }

    /**
     * QQ分享APP分享
     *
     * @param context      上下文
     * @param title        标题
     * @param summary      内容
     * @param url          跳转地址
     * @param imageUrl     图片地址
     * @param appName      应用名称
     * @param listener     调用结果
     */
    public void shareQQ(final Context context,
                        String title,
                        String summary,
                        String url,
                        String imageUrl,
                        String appName,
                        final ShareListener listener) {
        LogUtils.d("QQ分享");
        SdkRequest.forQq(context)
                .setType(133)
                .setTitle(title)
                .setSummary(summary)
                .setData(url)
                .setSubData(imageUrl)
                .setAppId(appName)
                .execute(new SdkCallback() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.e("QQ分享失败：code：" + code + " msg：" + message);
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("QQ分享成功");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("QQ分享取消");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * QQ分享QQ空间分享
     *
     * @param context  上下文
     * @param title    标题
     * @param summary  内容
     * @param url      跳转地址
     * @param imageUrl 图片地址
     * @param appName  应用名称
     * @param listener 调用结果
     */
    public void shareQQZone(final Context context,
                            String title,
                            String summary,
                            String url,
                            String imageUrl,
                            String appName,
                            final ShareListener listener) {
        LogUtils.d("QQ分享");
        // This differs from shareQQ only by setFlag(true). The type and field mapping are the
        // same.
        SdkRequest.forQq(context)
                .setType(133)
                .setFlag(true)
                .setTitle(title)
                .setSummary(summary)
                .setData(url)
                .setSubData(imageUrl)
                .setAppId(appName)
                .execute(new SdkCallback() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.e("QQ分享失败：code：" + code + " msg：" + message);
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("QQ分享成功");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("QQ分享取消");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * 微信分享好友
     *
     * @param context     上下文
     * @param name        名称
     * @param bitmap      图片
     * @param description 描述
     * @param url         跳转地址
     * @param listener    调用结果
     */
    public void shareWX(final Context context,
                        String name,
                        Bitmap bitmap,
                        String description,
                        String url,
                        final ShareListener listener) {
        // Shares a link with a title, image and description to a WeChat chat. The request differs
        // from shareWXTimeLine only in calling toWeChatSession instead of toWeChatTimeline.
        LogUtils.d("微信分享");
        SdkRequest.forWeChat(context)
                .setType(132)
                .setShareTitle(name)
                .setImage(bitmap)
                .setText(description)
                .setLink(url)
                .toWeChatSession()
                .execute(new SdkCallback() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.e("微信分享失败：code：" + code + " msg：" + message);
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("微信分享成功");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("微信分享取消");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * 微信分享朋友圈
     *
     * @param context        上下文
     * @param name           名称
     * @param thumbImageData 图片
     * @param description    描述
     * @param url            跳转地址
     * @param listener       调用结果
     */
    public void shareWXTimeLine(final Context context,
                                String name,
                                Bitmap thumbImageData,
                                String description,
                                String url,
                                final ShareListener listener) {
        // Timeline form of shareWX. Apart from toWeChatTimeline, the request and the callback
        // handling are the same.
        LogUtils.d("微信分享");
        SdkRequest.forWeChat(context)
                .setType(132)
                .setShareTitle(name)
                .setImage(thumbImageData)
                .setText(description)
                .setLink(url)
                .toWeChatTimeline()
                .execute(new SdkCallback() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.e("微信分享失败：code：" + code + " msg：" + message);
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("微信分享成功");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("微信分享取消");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * Shows a banner of a given size, with the same cache-then-server lookup as the preload
     * methods. It passes action 0, so on the server path requestADFromServer shows the ad
     * according to type 1001.
     */
    public void showBanner(final Activity activity, final ADSize adSize, final String adId, final BannerListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1001, 0, adSize, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1001));
            if (map != null) {
                Identity identity = map.get(adId);
                // A hit needs both an Identity for adId and a non-null value; an Identity whose
                // value is null counts as a miss.
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().banner().show(activity, adSize, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1001, 0, adSize, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1001, 0, adSize, null, listener);
            }
        }
    }

    /**
     * Full-screen video form of the show lookup: type 1004 and action 0, with no size.
     */
    public void showFullScreenVideo(final Activity activity, final String adId, final FullScreenVideoListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1004, 0, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1004));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().fullScreenVideo().show(activity, adId, listener);
                } else {
                    //如果本地获取的广告没有对应的广告ID，初始化一次
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1004, 0, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1004, 0, null, null, listener);
            }
        }
    }

    /**
     * Interaction form of the show lookup: type 1002 and action 0, with no size.
     */
    public void showInteractionExpress(final Activity activity, final String adId, final InteractionExpressListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1002, 0, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1002));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().interaction().show(activity, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1002, 0, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1002, 0, null, null, listener);
            }
        }
    }

    /**
     * Native express form of the show lookup: type 1005 and action 0, with adSize passed on by
     * both paths.
     */
    public void showNativeExpress(final Activity activity, final ADSize adSize, final String adId, final NativeExpressListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1005, 0, adSize, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1005));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().nativeExpress().show(activity, adSize, adId, listener);
                } else {
                    //如果本地获取的广告没有对应的广告ID，初始化一次
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1005, 0, adSize, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1005, 0, adSize, null, listener);
            }
        }
    }

    /**
     * Reward video form of the show lookup: type 1003 and action 0, with no size.
     */
    public void showRewardVideo(final Activity activity, final String adId, final RewardVideoListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1003, 0, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1003));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().rewardVideo().show(activity, adId, listener);
                } else {
                    //如果本地获取的广告没有对应的广告ID，初始化一次
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1003, 0, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1003, 0, null, null, listener);
            }
        }
    }

    /**
     * Splash form of the show lookup: type 1000 and action 0. The server path passes a null
     * viewGroup, so there too the splash is shown through the overload without a container.
     */
    public void showSplash(final Activity activity, final String adId, final SplashListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1000, 0, null, null, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1000));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().splash().show(activity, adId, listener);
                } else {
                    //如果本地获取的广告没有对应的广告ID，初始化一次
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1000, 0, null, null, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1000, 0, null, null, listener);
            }
        }
    }

    /**
     * 自定义事件上报
     *
     * @param event         自定义事件名称
     * @param attributesMap 事件属性
     */
    public static void sendEvent(String event, Map<String, Object> attributesMap) {
        // attributesMap must be non-null. The log line calls toString on it before JYBI is
        // reached, so a null map throws NullPointerException and nothing is sent.
        LogUtils.d("自定义事件上报：" + event + " | " + attributesMap.toString());
        JYBI.sendEvent(event, attributesMap);
    }

    /**
     * 支付宝支付
     *
     * @param context       上下文
     * @param orderId       订单ID
     * @param productName   商品名称
     * @param price         订单价格
     * @param payEntity     支付实体
     * @param paySuccessCBL 支付结果回调
     */
    public void payByAlipay(final Context context, final String orderId, final String productName, final double price, AlipayOrderEntity payEntity, final PayListener paySuccessCBL) {
        LogUtils.d("支付宝支付");
        if (payEntity == null) {
            LogUtils.e("支付实体不能为null，请检查！");
            if (paySuccessCBL != null) {
                paySuccessCBL.onFailure(-1, "支付实体不能为null");
            }
            return;
        }
        SdkRequest.forAlipay(context)
                .setType(100) //支付
                .setFlag(true)
                .setData(payEntity.getOrderInfo())
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(@NonNull String resultStatus, @NonNull String message) {
                        LogUtils.d("支付成功" + message);
                        if (paySuccessCBL != null) {
                            paySuccessCBL.onSuccess();
                        }
                        // The report comes after the listener call, so a listener that throws
                        // prevents the report from being sent.
                        JYBI.sendPayLog(2, orderId, productName, price, 1, 3001, "");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("支付取消");
                        if (paySuccessCBL != null) {
                            // Cancel reaches the listener as a failure with code -1, the same code
                            // a null payEntity produces.
                            paySuccessCBL.onFailure(-1, "订单取消");
                        }
                        JYBI.sendPayLog(2, orderId, productName, price, 1, 3002, "支付取消");
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.d("支付失败：code：" + code + "  msg：" + message);
                        if (paySuccessCBL != null) {
                            paySuccessCBL.onFailure(code, message);
                        }
                        JYBI.sendPayLog(2, orderId, productName, price, 1, 3003, message);
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param orderId       订单id
     * @param productName   商品名称
     * @param price         订单价格
     * @param payEntity     支付实体
     * @param paySuccessCBL 支付结果回调
     */
    public void payByWX(final Context context, final String orderId, final String productName, final double price, WXPayOrderEntity payEntity, final PayListener paySuccessCBL) {
        LogUtils.d("微信支付");
        if (payEntity == null) {
            LogUtils.e("支付实体不能为null，请检查！");
            if (paySuccessCBL != null) {
                paySuccessCBL.onFailure(-1, "支付实体不能为null");
            }
            return;
        }
        SdkRequest.forWeChat(context)
                .setType(100) //微信支付
                .setPrepayId(payEntity.getPrepayId())
                .setSubData(payEntity.getPartnerId())
                .setSummary(payEntity.getPackageValue())
                .setAppId(payEntity.getNonceStr())
                .setTimeStamp(payEntity.getTimeStamp())
                .setSign(payEntity.getSign())
                .execute(new SdkCallback() {
                    @Override
                    public void onSuccess(@NonNull String resultStatus, @NonNull String message) {
                        LogUtils.d("支付成功" + message);
                        if (paySuccessCBL != null) {
                            paySuccessCBL.onSuccess();
                        }
                        JYBI.sendPayLog(1, orderId, productName, price, 1, 3001, "");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("支付取消");
                        if (paySuccessCBL != null) {
                            paySuccessCBL.onFailure(-1, "订单取消");
                        }
                        JYBI.sendPayLog(1, orderId, productName, price, 1, 3002, "支付取消");
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        LogUtils.d("支付失败：code：" + code + "  msg：" + message);
                        if (paySuccessCBL != null) {
                            paySuccessCBL.onFailure(code, message);
                        }
                        JYBI.sendPayLog(1, orderId, productName, price, 1, 3003, message);
                    }
                });
    }

    /**
     * Container form of preLoadBanner: adSize is null and viewGroup is passed on. The cached path
     * always calls the banner module's ViewGroup preload; the server path calls it when viewGroup
     * is non-null.
     */
    public void preLoadBanner(final Activity activity, final String adId, final ViewGroup viewGroup, final PreLoadADListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1001, 2001, null, viewGroup, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1001));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().banner().preLoad(adId, viewGroup, activity, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1001, 2001, null, viewGroup, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1001, 2001, null, viewGroup, listener);
            }
        }
    }

    /**
     * Container form of showBanner. The cached path calls the ViewGroup show, and the server path
     * does too when viewGroup is non-null.
     */
    public void showBanner(final Activity activity, final ViewGroup viewGroup, final String adId, final BannerListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1001, 0, null, viewGroup, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1001));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().banner().show(activity, viewGroup, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1001, 0, null, viewGroup, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1001, 0, null, viewGroup, listener);
            }
        }
    }

    /**
     * Container form of showSplash. The server path shows with the container when viewGroup is
     * non-null and falls back to the overload without a container otherwise.
     */
    public void showSplash(final Activity activity, final ViewGroup viewGroup, final String adId, final SplashListener listener) {
        if (adConfigDatas == null || adConfigDatas.isEmpty()) {
            //如果本地没有数据，先从服务器加载广告参数
            initAD(activity);
            requestADFromServer(activity, pid, adId, 1000, 0, null, viewGroup, listener);
        } else {
            //尝试从本地加载
            Map<String, Identity> map = adConfigDatas.get(String.valueOf(1000));
            if (map != null) {
                Identity identity = map.get(adId);
                if (identity != null && identity.getValue() != null) {
                    AdConfigManager.getInstance().setAppKey(identity.getValue());
                    AdConfigManager.getInstance().getContext().splash().show(activity, viewGroup, adId, listener);
                } else {
                    initAD(activity);
                    requestADFromServer(activity, pid, adId, 1000, 0, null, viewGroup, listener);
                }
            } else {
                initAD(activity);
                requestADFromServer(activity, pid, adId, 1000, 0, null, viewGroup, listener);
            }
        }
    }

}
