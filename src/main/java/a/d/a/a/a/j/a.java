package a.d.a.a.a.j;

import ads.topon.splash.TopOnSplashAdapter;

/**
 * TopOn 开屏
 */
public class a extends TopOnSplashAdapter {
}
