package a.d.a.a.a.j;

import ads.topon.interstitial.TopOnInterstitialAdapter;

/**
 * TopOn 插屏（插屏与全屏视频）
 */
public class c extends TopOnInterstitialAdapter {
}
