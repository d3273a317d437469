/*
 * Shows the URL from the launching intent's url extra in a WebView and gives the page a JavaScript
 * bridge named JYSDK. onCreate inflates the layout by resource name and reads the URL. It then
 * runs init, initViews and setupWebView in that order, so pageUrl is set before the WebView is
 * configured. Page-load callbacks show and hide a shared LoadingDialog. Through the bridge, the
 * page can start an SDK login for account binding and receive the result via onBindSuccess or
 * onBindFail. The bridge's closeWebView ends the activity and notifies the SDK's web view
 * listener.
 */
package com.synono.game.sdk.base.view;

import com.vendor.game.sdk.base.task.Task;
import com.vendor.game.sdk.base.task.TaskExecutor;
import com.vendor.game.sdk.base.widget.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.ResourcesUtil;
import com.synono.game.sdk.base.utils.ToastUtils;
import com.synono.game.sdk.listener.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * @Description webview的activity 视图
 */

public class WebViewActivity extends Activity {

	/**
	 * Assigned in initViews from the layout view whose id name is webview; it is null before that.
	 */
	public WebView webView;
	/**
	 * Created on the first showLoading and reused afterwards, so dismissLoading does nothing until
	 * a page has started loading.
	 */
	public LoadingDialog loadingDialog;

	public String pageUrl;

	public final void initViews() {
		webView = findViewById(ResourcesUtil.getViewID(this, "webview"));
		setupWebView();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.hideLoading();
		}
	}

	public final void setupWebView() {
		// Without a network the activity closes before any settings are applied or pageUrl is
		// loaded.
		if (!AppUtils.isNetworkConnected(this)) {
			showToast("当前网络不可用");
			finish();
			return;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void bindWX() {
				LogUtils.d("绑定微信");
				// Reuses the SDK login flow and answers the page by calling its global functions
				// onBindFail or onBindSuccess.
				JYSDK.getInstance().login(WebViewActivity.this, new LoginListener() {
					@Override
					public void onFailure(int code, final String error) {
						// 以JS字符串字面量传入，避免特殊字符破坏脚本
						webView.loadUrl("javascript:onBindFail(" + JSONObject.quote(error) + ")");
					}

					@Override
					public void onSuccess(final Bundle bundle) {
						LogUtils.d("绑定成功："+bundle.toString());
						TaskExecutor.execute(new Task() {
							@Override
							public void call() {
								JSONObject jsonObject = new JSONObject();
								Set<String> keys = bundle.keySet();
								for (String key : keys) {
									try {
										// Each Bundle entry is copied into JSON, and entries that
										// JSONObject rejects are skipped silently. The whole
										// object then reaches the page as one quoted JSON string
										// rather than as a JS object.
										jsonObject.put(key, bundle.get(key));
									} catch (JSONException e) {
									}
								}

								LogUtils.d(jsonObject.toString());
								webView.loadUrl("javascript:onBindSuccess(" + JSONObject.quote(jsonObject.toString()) + ")");
							}
						});
					}
				});
			}

			@JavascriptInterface
			public void closeWebView() {
				LogUtils.d("关闭网页");
				WebViewActivity.this.finish();
				// The activity is finished before the listener is told, and the listener field is
				// read from the SDK singleton at call time.
				JYSDK.getInstance().mWebViewListener.onClose();
			}
		}, "JYSDK");

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, final int errorCode, final String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtils.e("加载出错:" + errorCode + " ｜ 错误描述：" + description);
				WebViewActivity.this.dismissLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.d("加载完成:" + url);
				WebViewActivity.this.dismissLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.d("开始加载:" + url);
				WebViewActivity.this.showLoading("正在加载");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.d("加载URL:" + url);
				// 桥接口只留给本站页面，其他站点交给浏览器打开
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true means the WebView never follows a link on its own. Same-host
				// links are reloaded in this view, and any other host goes to an outside app
				// through ACTION_VIEW.
				return true;
			}
		});
		webView.loadUrl(pageUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtil.getLayoutId(this, "jy_sdk_webview_layout"));
		// The launching intent must carry extras with a url string. pageUrl also serves as the
		// host reference in shouldOverrideUrlLoading.
		pageUrl = getIntent().getExtras().getString("url");
		LogUtils.d("mUrl:" + pageUrl);
		init();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Clears the SDK's full-screen web view flag whenever the activity stops being visible,
		// including when it finishes.
		JYSDK.getInstance().isShowFullWebView = false;
	}

	/**
	 * 页面初始化
	 */
	public final void init() {
		initViews();
	}

	public void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showLoading(text);
	}

	public void showToast(String text) {
		ToastUtils.showToast(this, text);
	}

	/**
	 * Back presses are consumed with no action, so the page closes only through the closeWebView
	 * bridge call or the no-network check.
	 */
	@Override
	public void onBackPressed() {

	}
}
