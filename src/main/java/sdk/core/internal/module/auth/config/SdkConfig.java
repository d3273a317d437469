/*
 * Supplies the SDK key, which is the game's PID read from JYSDK.pid.
 */
package sdk.core.internal.module.auth.config;

import com.synono.game.sdk.JYSDK;

/**
 * @Description 授权模块配置
 */
public class SdkConfig {

    /**
     * SDK key：游戏的 PID
     */
    public static String getSdkKey() {
        return JYSDK.pid;
    }
}
