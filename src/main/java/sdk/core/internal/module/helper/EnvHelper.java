/*
 * Environment setup hook whose setup method currently does nothing.
 */
package sdk.core.internal.module.helper;

/**
 * @Description 运行环境准备
 */
public class EnvHelper {

    public static void setup() {
        // 目前没有需要预先准备的环境：环境切换由 JYSDK.openDev / JYBI._initEnv 负责
    }
}
