/*
 * Empty result handlers for login, mini program, share and payment, plus cancel and error;
 * SdkRequest calls the matching one, and any not overridden does nothing.
 */
package sdk.core.internal.module.auth.api;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * @Description 授权请求结果，调用方按请求类型覆写所需的方法
 */
public class SdkCallback {

    /** 登录成功 */
    public void onSuccess(UserInfo userInfo) {
    }

    /** 小程序拉起成功 */
    public void onSuccess(WXLaunchMiniProgram.Resp resp) {
    }

    /** 分享成功 */
    public void onSuccess() {
    }

    /** 支付成功 */
    public void onSuccess(String resultStatus, String message) {
    }

    public void onCancel() {
    }

    public void onError(int code, String message) {
    }
}
