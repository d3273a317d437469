/*
 * Requests the SDK's runtime permissions and opens this app's page in system settings. The two
 * request-code overloads hand a permission array to PermissionGen. The listener overload uses
 * PermissionRequester with the fixed PermissionGroup array and routes the outcome to a
 * PermissionListener. In that overload, a granted READ_PHONE_STATE can trigger a one-time IMEI
 * activation upload through JYBI, whether the request fully succeeds or partly fails, and
 * shared-preference flags gate it. Below API 23 nothing is requested: the request-code overloads
 * do nothing and the listener overload reports success at once.
 */
package com.synono.game.sdk.base.utils;

import com.vendor.game.sdk.base.permission.PermissionRequest;
import com.vendor.game.sdk.base.permission.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.synono.game.sdk.base.permission.PermissionCheckUtils;
import com.synono.game.sdk.bi.JYBI;
import com.synono.game.sdk.listener.PermissionListener;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * @Description 权限判断工具
 */
public class PermissionUtils {
	/**
	 * Default set used by every overload that takes no permission array, on both the PermissionGen
	 * and the PermissionRequester paths.
	 */
	public static final String[] PermissionGroup = new String[] {
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_WIFI_STATE,
		Manifest.permission.INTERNET,
		Manifest.permission.ACCESS_NETWORK_STATE,
		Manifest.permission.READ_PHONE_STATE
	};

	/**
	 * Builds a package URI for this app so the intent opens its own details screen, where denied
	 * permissions can be granted by hand.
	 */
	public static void goToSetting(Context context) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * 动态请求权限
	 */
	public static void requsetPermission(Activity activity,int requestCode,String [] permission){
		// Runtime requests only exist from API 23; on older versions this call returns without
		// doing anything.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionGen.with(activity)
					.addRequestCode(requestCode)
					.permissions(permission)
					.request();
		}
	}
	/**
	 * 动态请求权限
	 */
	public static void requsetPermission(Activity activity,int requestCode){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionGen.with(activity)
					.addRequestCode(requestCode)
					.permissions(PermissionGroup)
					.request();
		}
	}

	public static void requsetPermission(final Activity activity, final PermissionListener listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			new PermissionRequester(activity)
			.permissions(PermissionGroup)
			.request(new PermissionRequest.Callback() {
				@Override
				public void onFailure(String[] deniedPermissions) {
					LogUtils.e("获取权限->授权失败: \n");
					for (String permission : deniedPermissions) {
						LogUtils.e("---" + permission);
					}
					// A partial denial can still leave READ_PHONE_STATE granted, so the IMEI
					// upload is tried here as well as in onSuccess.
					if (PermissionCheckUtils.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
						LogUtils.d("获取权限->授权获取IMEI成功");
						//判断有无开启激活设备信息获取
						if(JYBI.appInfo != null && TextUtils.isEmpty(JYBI.appInfo.get("imei"))){
							// The open flag defaults to true and is set false before the upload
							// starts, so later grants skip it. The upload runs only while appInfo
							// exists and holds no imei value.
							if(SPUtils.getInstance(activity).getBoolean("active_update_imei_open", true)){
								SPUtils.getInstance(activity).putBoolean("active_update_imei_open", false);
								//设置标志上传的是IMEI信息
								SPUtils.getInstance(activity).putBoolean("active_update_imei", true);
								JYBI.updateActiveIMEI(activity.getApplicationContext());
							}
						}
					}
					if (listener != null) {
						listener.onFailure(deniedPermissions);
					}

				}

				@Override
				public void onSuccess() {
					LogUtils.d("获取权限->授权成功");
					if (PermissionCheckUtils.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
						LogUtils.d("获取权限->授权获取IMEI成功");
						//判断有无开启激活设备信息获取
						if(JYBI.appInfo != null && TextUtils.isEmpty(JYBI.appInfo.get("imei"))){
							if(SPUtils.getInstance(activity).getBoolean("active_update_imei_open", true)){
								SPUtils.getInstance(activity).putBoolean("active_update_imei_open", false);
								//设置标志上传的是IMEI信息
								SPUtils.getInstance(activity).putBoolean("active_update_imei", true);
								JYBI.updateActiveIMEI(activity.getApplicationContext());
							}
						}
					}

					if (listener != null) {
						listener.onSuccess();
					}
				}
			});
		} else {
			if (listener != null) {
				listener.onSuccess();
			}
		}
	}

}
