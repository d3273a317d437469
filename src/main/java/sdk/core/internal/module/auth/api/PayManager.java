/*
 * Creates a payment order on the backend and turns its JSON reply into a success or failure
 * callback. createOrder packs the pay type and order fields into string parameters, then request
 * posts them to a path through JYBI.post. request is package-visible and shared: SdkRequest also
 * uses it for login, so its rule that only code 0 counts as success applies there too.
 */
package sdk.core.internal.module.auth.api;

import com.synono.game.sdk.auth.entity.PayOrderData;
import com.synono.game.sdk.base.utils.JsonUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sdk.core.internal.module.net.http.NetworkClient;

/**
 * @Description 支付订单：向后台创建订单
 */
public class PayManager {

    /**
     * Result of a backend call: the whole response on success, or a numeric code and message.
     */
    public interface OrderCallback {
        /**
         * @param json 后台的完整响应，订单信息在 data 中
         */
        void onSuccess(String json);

        void onFailure(int code, String msg);
    }

    /**
     * @param payType 1-微信，2-支付宝
     */
    public static void createOrder(int payType, PayOrderData order, OrderCallback callback) {
        // All parameters are sent as strings, so pay type 2 goes out as "2" and the price as its
        // String.valueOf text.
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", String.valueOf(payType));
        params.put("order_id", order.getOrderId());
        params.put("product_name", order.getProductName());
        params.put("price", String.valueOf(order.getPirce()));
        request("pay/order", params, callback);
    }

    /**
     * 后台请求：code 为 0 时交回完整响应，否则交回 code 与 msg
     */
    static void request(final String path, Map<String, String> params, final OrderCallback callback) {
        JYBI.post(path, params, new NetworkClient.Callback() {
            @Override
            public void onResponse(String response) {
                Map<String, String> map = JsonUtils.getKeyMap(response);
                // A missing code maps to -1. Example: {"code":"0",...} gives 0 and passes the full
                // response on; {"code":"1001","msg":"x"} gives onFailure(1001, "x"); no code gives
                // onFailure(-1, msg).
                int code = map.get("code") == null ? -1 : Integer.parseInt(map.get("code"));
                if (code == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(code, map.get("msg"));
                }
            }

            @Override
            public void onFailure(String response, IOException e) {
                LogUtils.e("请求失败：" + path + " " + e.getMessage());
                // A failed call reports -1 with the exception message, and a network error below
                // reports -2, so callers can tell them apart; a reply without a code also gives
                // -1.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onNetworkError(String errorCode, String errorMessage, String errorType) {
                callback.onFailure(-2, errorMessage);
            }
        });
    }
}
