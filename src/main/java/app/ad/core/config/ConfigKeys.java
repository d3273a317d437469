/*
 * Supplies fixed string keys: one ad-id key and one sort key for each of seven ad formats (splash,
 * interaction, native, native express, banner, reward video, full-screen video), plus a
 * disable-all key, an app-id key shared by all formats and a disable-version key. The class has no
 * fields, so any instance returns the same strings.
 */
package app.ad.core.config;

import android.support.annotation.NonNull;

public class ConfigKeys {
    /**
     * Ad-id keys are ad_adid_ plus the format name, and sort keys are ad_sort_ plus the same name.
     * For example, the banner pair is ad_adid_banner and ad_sort_banner.
     */
    @NonNull
    public String getSplashAdIdKey() {
        return "ad_adid_splash";
    }

    @NonNull
    public String getInteractionAdIdKey() {
        return "ad_adid_interaction";
    }

    @NonNull
    public String getNativeAdIdKey() {
        return "ad_adid_native";
    }

    @NonNull
    public String getNativeExpressAdIdKey() {
        return "ad_adid_native_express";
    }

    @NonNull
    public String getBannerAdIdKey() {
        return "ad_adid_banner";
    }

    @NonNull
    public String getRewardVideoAdIdKey() {
        return "ad_adid_reward_video";
    }

    @NonNull
    public String getFullscreenVideoAdIdKey() {
        return "ad_adid_fullscreen_video";
    }

    @NonNull
    public String getSplashSortKey() {
        return "ad_sort_splash";
    }

    @NonNull
    public String getInteractionSortKey() {
        return "ad_sort_interaction";
    }

    @NonNull
    public String getNativeSortKey() {
        return "ad_sort_native";
    }

    @NonNull
    public String getNativeExpressSortKey() {
        return "ad_sort_native_express";
    }

    @NonNull
    public String getBannerSortKey() {
        return "ad_sort_banner";
    }

    @NonNull
    public String getRewardVideoSortKey() {
        return "ad_sort_reward_video";
    }

    @NonNull
    public String getFullscreenVideoSortKey() {
        return "ad_sort_fullscreen_video";
    }

    /**
     * The last three keys are not tied to any one format.
     */
    @NonNull
    public String getDisableAllKey() {
        return "ad_disable_all";
    }

    @NonNull
    public String getAppIdAllKey() {
        return "ad_appid_all";
    }

    @NonNull
    public String getDisableVersionKey() {
        return "ad_disable_version";
    }
}
