// Stand-in for the AnyThink (TopOn) ad SDK: native express callbacks.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * In the real SDK this listener holds only the two load callbacks.
 */
public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);

    void onAdImpressed(ATAdInfo atAdInfo);

    void onAdClicked(ATAdInfo atAdInfo);

    void onAdCloseButtonClick(ATAdInfo atAdInfo);
}
