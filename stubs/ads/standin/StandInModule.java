// Stand-in base for the platform modules not in this source (ttad, gdt, ksad, ohayoo): every load fails through the listener, saying the module is a stand-in.
package ads.standin;

import android.app.Activity;

import app.ad.core.config.AdInfo;
import app.ad.core.provider.AdProviderA;
import app.ad.core.provider.AdProviderB;
import app.ad.core.provider.AdProviderC;
import app.ad.core.provider.AdProviderD;
import app.ad.core.provider.AdProviderE;
import app.ad.core.provider.AdProviderF;

import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class StandInModule implements AdProviderA, AdProviderB, AdProviderC, AdProviderD, AdProviderE, AdProviderF {

    private static String message(AdInfo adInfo) {
        return adInfo.platform + " 平台模块是替身（stand-in），未接入该平台SDK，无法加载广告";
    }

    @Override
    public void preLoad(Activity activity, AdInfo adInfo, PreLoadADListener listener) {
        LogUtils.e(message(adInfo));
        if (listener != null) {
            listener.onPerLoadFailure(-2, message(adInfo));
        }
    }

    @Override
    public void show(Activity activity, AdInfo adInfo, ADBannerListener listener) {
        LogUtils.e(message(adInfo));
        if (listener != null) {
            listener.onAdLoadFailed(adInfo, -2, message(adInfo));
        }
    }

    @Override
    public void show(Activity activity, AdInfo adInfo, RewardVideoListener listener) {
        show(activity, adInfo, (ADBannerListener) listener);
    }

    @Override
    public void hide(String adId) {
    }
}
