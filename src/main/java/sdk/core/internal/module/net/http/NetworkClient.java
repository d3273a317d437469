/*
 * Lets SDK code pass HttpHelper callbacks under its own Callback type, which adds no methods.
 */
package sdk.core.internal.module.net.http;

import app.ad.common.net.HttpHelper;

/**
 * The SDK's network client; its callback is the one {@link HttpHelper} calls.
 */
public class NetworkClient {

    public interface Callback extends HttpHelper.Callback {
    }
}
