/*
 * Holds the helpers every ad kind shares: the current platform read from AdConfigManager, the
 * check that an adapter exists for it, the AdInfo built for each call, and per-ad-id containers
 * created on the activity when the caller gives only a size.
 */
package app.ad.core.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.core.AdConfigManager;
import app.ad.core.config.AdInfo;
import app.ad.core.config.ConfigKeys;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BaseListener;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.Locale;
import java.util.Map;

/**
 * 各类广告共用：当前平台、平台未接入时的报错、交给适配器的 AdInfo、按尺寸建的容器
 */
abstract class AdKind {

    static final ConfigKeys KEYS = new ConfigKeys();

    /**
     * 平台名，即 JYSDK 存进 AdConfigManager 的 appKey（如 topon）
     */
    static String platform() {
        return AdConfigManager.getInstance().getAppKey();
    }

    /**
     * 没有该平台的适配器时回调 onError(-1) 并返回 false
     */
    static boolean found(Object provider, BaseListener listener) {
        // Callers go on only when this returns true. A missing adapter is reported once through
        // onError with code -1, and nothing else is called.
        if (provider != null) {
            return true;
        }
        LogUtils.e("广告平台未接入：" + platform());
        if (listener != null) {
            listener.onError(-1, "广告平台未接入：" + platform());
        }
        return false;
    }

    /**
     * appId 取自 meta-data JYGAME_<平台大写>_APPID
     */
    static AdInfo adInfo(Activity activity, String adId, String configKey, ViewGroup view) {
        AdInfo adInfo = new AdInfo();
        adInfo.platform = platform();
        // The key is built from the upper-cased platform, so platform "abc" reads
        // JYGAME_ABC_APPID. Locale.ROOT keeps the case mapping the same under every device locale.
        // A missing entry leaves appId null.
        adInfo.appId = AppUtils.getAppMetaData(activity, "JYGAME_" + adInfo.platform.toUpperCase(Locale.ROOT) + "_APPID");
        adInfo.adId = adId;
        adInfo.configKey = configKey;
        adInfo.view = view;
        return adInfo;
    }

    /**
     * 调用只给了尺寸时：每个广告位ID在 activity 上建一个该尺寸的容器，同一 activity 上复用
     */
    static ViewGroup container(Map<String, ViewGroup> containers, Activity activity, String adId, ADSize adSize, int gravity) {
        ViewGroup container = containers.get(adId);
        // A container is reused only while it belongs to the same activity. After the activity
        // changes, a new one is added to the new activity and replaces the map entry. With
        // ADSize(640, 100) the container is a 640x100 px frame at the given gravity; without a
        // size it fills the width and wraps its height.
        if (container == null || container.getContext() != activity) {
            int width = adSize != null ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = adSize != null ? adSize.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            container = new FrameLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(width, height, gravity));
            if (adSize != null) {
                // 布局前先定下宽高：适配器按容器宽高摆放广告
                container.layout(0, 0, width, height);
            }
            containers.put(adId, container);
        }
        return container;
    }
}
