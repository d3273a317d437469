/*
 * Maps string keys to AdProviderF implementations, filled once in a static initializer when the
 * class is first used.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderF;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryF {

    private static final Map<String, AdProviderF> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // If this lookup throws, the put below is skipped and the catch discards the
            // exception, so registration goes on with the next candidate.
            Class.forName("a.d.a.a.a.k.f");
            providers.put("ttad", new a.d.a.a.a.k.f());
        } catch (ClassNotFoundException ignored) {
        }

        try {
            Class.forName("a.d.a.a.a.f.e");
            providers.put("gdt", new a.d.a.a.a.f.e());
        }  catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.j.e");
            providers.put("topon", new a.d.a.a.a.j.e());
        }  catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null when no provider was registered under the key.
     */
    public static AdProviderF getProvider(String key) {
        return providers.get(key);
    }
}
