/*
 * Supplies the device ID taken directly from AppLog's did value.
 */
package sdk.core.internal.module.auth.device;

import com.bytedance.applog.AppLog;

/**
 * @Description 设备信息
 */
public class DeviceInfo {

    /**
     * 设备ID（AppLog 的 did）
     */
    public static String getDeviceId() {
        return AppLog.getDid();
    }
}
