package a.d.a.a.a.j;

import ads.topon.banner.TopOnBannerAdapter;

/**
 * TopOn Banner
 */
public class b extends TopOnBannerAdapter {
}
