/*
 * Checks the backend for a newer app version and offers the download. checkUpgrade posts to
 * app/version through JYBI.post. The reply must carry code "0" and a data object, whose
 * version_code is compared with the caller's version. Only a strictly larger server version opens
 * a dialog on the given Activity, and every failure path only logs. init does nothing, so
 * checkUpgrade works without it.
 */
package sdk.core.internal.module.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ad.common.net.HttpHelper;

import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 应用更新：向服务端查询最新版本，有新版本时弹窗引导下载
 */
public class UpgradeHelper {

    public static void init(Context context) {
        // 更新检查只用 checkUpgrade 传入的 Activity，这里无需准备
    }

    /**
     * version is the caller's current version code, and activity hosts the dialog, so it must
     * still be able to show one when the reply arrives.
     */
    public static void checkUpgrade(final int version, final Activity activity) {
        JYBI.post("app/version", new HashMap<>(), new HttpHelper.Callback() {
            @Override
            public void onResponse(String response) {
                Map<String, String> result = JsonUtils.getKeyMap(response);
                // The code is compared as a string, so only an exact "0" passes; anything else,
                // including a missing code, logs msg and stops.
                if (!"0".equals(result.get("code"))) {
                    LogUtils.e("检测应用更新失败：" + result.get("msg"));
                    return;
                }
                Map<String, String> data = JsonUtils.getKeyMap(result.get("data"));
                int versionCode = Integer.parseInt(data.get("version_code"));
                // Example: a server version of 13 against a local 12 opens the dialog; 12 or lower
                // logs that the app is current.
                if (versionCode <= version) {
                    LogUtils.d("当前已是最新版本：" + version);
                    return;
                }
                // Used by the positive button, which opens it with ACTION_VIEW so the system picks
                // the handling app; the negative button has no listener and only closes the
                // dialog.
                final String url = data.get("download_url");
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + data.get("version_name"))
                        .setMessage(data.get("desc"))
                        .setPositiveButton("立即更新", (dialog, which) ->
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                        .setNegativeButton("以后再说", null)
                        .show();
            }

            @Override
            public void onFailure(String response, IOException e) {
                // Transport failures and network errors are only logged, so the user sees nothing
                // and no retry follows.
                LogUtils.e("检测应用更新失败：" + e.getMessage());
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                LogUtils.e("检测应用更新网络异常：" + errorMessage);
            }
        });
    }
}
