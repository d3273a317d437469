package a.d.a.a.a.j;

import ads.topon.nativeexpress.TopOnNativeExpressAdapter;

/**
 * TopOn 原生模板
 */
public class e extends TopOnNativeExpressAdapter {
}
