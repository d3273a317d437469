package app.ad.core.provider;

/**
 * 自渲染原生适配器：JYSDK 没有调用它的接口
 */
public interface AdProviderD {
}
