// Stand-in for the Ohayoo SDK's init callback.
package com.ss.union.login.sdk.callback;

public interface LGSdkInitCallback {

    void onInitSuccess();
}
