/*
 * Plain mutable holder for one ad request's settings: ids, style, platform, scene, size, config
 * key and container view. toString prints only the first five of these, leaving out adSize,
 * configKey and view.
 */
package app.ad.core.config;

import android.view.ViewGroup;

import com.synono.game.sdk.ad.config.ADSize;

public class AdInfo {

    public String appId;
    public String adId;
    public int adStyle;
    public String platform;
    public String sceneId;
    public ADSize adSize;
    public String configKey;
    public ViewGroup view;

    @Override
    public String toString() {
        return "appId: " + appId +
                "｜ adId: " + adId +
                "｜ adStyle: " + adStyle +
                "｜ platform: " + platform +
                "|  sceneId: " + sceneId;
    }

}
