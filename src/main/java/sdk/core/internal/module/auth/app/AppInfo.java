/*
 * Returns the value held in JYSDK.channel as the app's channel name.
 */
package sdk.core.internal.module.auth.app;

import com.synono.game.sdk.JYSDK;

/**
 * @Description 应用信息
 */
public class AppInfo {

    /**
     * 渠道名（meta-data JYGAME_CHANNEL）
     */
    public static String getChannel() {
        return JYSDK.channel;
    }
}
