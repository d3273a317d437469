/*
 * Sends form-encoded POST requests on a background pool and delivers every outcome to a Callback
 * on the main thread. init stores the application context and an optional host. request first
 * checks connectivity and rewrites the URL when a host is set. On the executor it then writes the
 * encoded params, reads the status and body, and posts exactly one callback back to the main
 * looper. Without init, the connectivity check is skipped and URLs are used unchanged.
 */
package app.ad.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters off the main thread and answers on the main thread.
 */
public class HttpHelper {

    private static final String API_ORIGIN = "https://api.example";

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Both fields are static and written only by init. While appContext is null, request skips the
     * connectivity check; while apiHost is empty, it sends to the URL as given.
     */
    private static Context appContext;
    private static String apiHost;

    public interface Callback {
        /** HTTP 200 with its body */
        void onResponse(String response) throws Exception;

        /** an error status (its body) or an I/O failure */
        void onFailure(String response, IOException e);

        /** no network */
        void onNetworkError(String errorCode, String errorMessage, String errorType);
    }

    /**
     * @param context used to tell whether a network is connected
     * @param host    meta-data JYGAME_API_HOST: when set, requests to the API origin go there
     */
    public static void init(Context context, String host) {
        appContext = context.getApplicationContext();
        apiHost = host;
    }

    public static void request(final String url, final Map<String, String> params, final Callback callback) {
        if (appContext != null && !AppUtils.isNetworkConnected(appContext)) {
            // Posted rather than called directly, so onNetworkError runs on the main thread like
            // the other callbacks, even when request is called from a background thread.
            new Handler(Looper.getMainLooper()).post(() -> callback.onNetworkError("-1", "网络不可用", "NO_NETWORK"));
            return;
        }
        final String target = !TextUtils.isEmpty(apiHost) && url.startsWith(API_ORIGIN)
                ? apiHost + url.substring(API_ORIGIN.length()) : url;
        executor.execute(() -> {
            int code = -1;
            String body = null;
            IOException error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                // For status 400 and above, the body comes from the error stream. That stream may
                // be null, in which case body is the empty string.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "" : read(in);
                connection.disconnect();
            } catch (IOException e) {
                error = e;
            }
            final int status = code;
            final String response = body;
            final IOException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Only exactly 200 counts as success. A 201, a 204 or any error status goes to
                // onFailure with an IOException such as "HTTP 404".
                if (failure == null && status == 200) {
                    try {
                        callback.onResponse(response);
                    } catch (Exception e) {
                        // An exception thrown by onResponse is logged here and does not lead to
                        // onFailure, so the caller never gets a second callback.
                        LogUtils.e("处理响应出错：" + target + " " + e);
                    }
                } else {
                    LogUtils.e("请求失败：" + target + " status：" + status);
                    callback.onFailure(response, failure != null ? failure : new IOException("HTTP " + status));
                }
            });
        });
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order, URL-encoding
     * both sides as UTF-8. A null value becomes an empty value, and a null map gives an empty
     * body. For example, {a: "x y", b: null} gives "a=x+y&b=".
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Copies the stream in 4096-byte chunks and decodes the whole buffer once, so a multi-byte
     * UTF-8 character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
