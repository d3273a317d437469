/*
 * Keeps one process-wide app key and sends signed form requests for ad configuration. initialize
 * creates the single instance on first use and then overwrites its key from a ConfigResult built
 * by AdConfigBuilder. getInstance falls back to initialize with a null key when nothing has
 * initialized it yet. Both request methods build a parameter map, merge JYBI.appInfo into it, add
 * a timestamp and signature, and pass the map with the caller's callback to HttpHelper.request.
 */
package app.ad.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.ad.common.net.HttpHelper;

import com.synono.game.sdk.base.utils.MD5Utils;
import com.synono.game.sdk.base.utils.TimeUtils;
import com.synono.game.sdk.bi.JYBI;

import java.util.HashMap;
import java.util.Map;

public class AdConfigManager {

    private String appKey;

    /**
     * Volatile so the unsynchronized first check in initialize sees a fully constructed instance
     * that another thread published inside the lock.
     */
    private static volatile AdConfigManager instance = null;

    public static void initialize(@NonNull AdConfigManager.ConfigResult configResult) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        // Runs on every call and outside the lock, so a later initialize replaces the key set by
        // an earlier one, including the null key from the getInstance fallback.
        instance.applyConfig(configResult);
    }

    @NonNull
    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            // Only reached before any initialize call; the instance then has a null app key until
            // initialize or setAppKey supplies one.
            initialize(
                    new AdConfigBuilder()
                            .withAppKey(null)
                            .build()
            );
        }
        return instance;
    }

    /**
     *
     * @param tag 主键
     * @param adId 广告位id
     * @param adType 广告类型
     * @param callback 回调
     */
    public void requestAdConfig(@NonNull String tag, @NonNull String adId, int adType, @NonNull HttpHelper.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", tag);
        params.put("ad_pos", adId);
        params.put("ad_type", String.valueOf(adType));
        Map<String, String> appInfo = JYBI.appInfo;
        // Shared app fields are copied after pid, ad_pos and ad_type, so an appInfo entry with one
        // of those keys replaces the caller's value; t and sign are put last, so appInfo cannot
        // override them.
        if (appInfo != null && !appInfo.isEmpty()) {
            for (Map.Entry<String, String> entry : appInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        long timeStamp = TimeUtils.getTimeStamp();
        // The signature covers only the tag, a fixed salt string and the timestamp, concatenated
        // in that order; ad_pos, ad_type and the appInfo fields are not part of it.
        String sign = MD5Utils.getMD5Str(tag + "YOUR_SIGN_SALT" + timeStamp);
        params.put("t", String.valueOf(timeStamp));
        params.put("sign", sign);
        HttpHelper.request("https://api.example/api/v1/android/ad/config", params, callback);
    }

    /**
     * 获取SdkContext实例
     */
    @NonNull
    public SdkContext getContext() {
        return SdkContext.getInstance();
    }

    /**
     *  通过主键获取广告列表
     * @param tag 主键
     * @param callback 回调
     */
    public void requestAdConfigList(@NonNull String tag, @NonNull HttpHelper.Callback callback) {
        // Same merge and signing steps as requestAdConfig, without the position and type fields,
        // sent to the list endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("pid", tag);
        Map<String, String> appInfo = JYBI.appInfo;
        if (appInfo != null && !appInfo.isEmpty()) {
            for (Map.Entry<String, String> entry : appInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        long timeStamp = TimeUtils.getTimeStamp();
        String sign = MD5Utils.getMD5Str(tag + "YOUR_SIGN_SALT" + timeStamp);
        params.put("t", String.valueOf(timeStamp));
        params.put("sign", sign);
        HttpHelper.request("https://api.example/api/v1/android/ad/config_list", params, callback);
    }

    @Nullable
    public String getAppKey() {
        return this.appKey;
    }


    /**
     * Only AdConfigBuilder can create one and set its key, because the constructor is private.
     */
    public static class ConfigResult{
        private String appKey;


        private ConfigResult() {
        }
    }


    private AdConfigManager() {
    }

    private void applyConfig(@NonNull AdConfigManager.ConfigResult configResult) {
        this.appKey = configResult.appKey;
    }

    /**
     * Changes the key without the builder; a later initialize call overwrites it again.
     */
    public void setAppKey(@Nullable String appKey) {
        this.appKey = appKey;
    }


    public static class AdConfigBuilder {
        private String appKey;

        @NonNull
        public AdConfigManager.AdConfigBuilder withAppKey(@Nullable String appKey) {
            this.appKey = appKey;
            return this;
        }

        @NonNull
        public AdConfigManager.ConfigResult build() {
            AdConfigManager.ConfigResult config = new AdConfigManager.ConfigResult();
            config.appKey = appKey;
            return config;
        }
    }
}
