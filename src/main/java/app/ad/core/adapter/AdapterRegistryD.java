/*
 * Maps string keys to AdProviderD implementations, filled once in a static initializer when the
 * class is first used.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderD;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryD {

    private static final Map<String, AdProviderD> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // The lookup runs first so that a missing class ends in the catch before the put below
            // tries to create an instance.
            Class.forName("a.d.a.a.a.f.c");
            providers.put("gdt", new a.d.a.a.a.f.c());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.k.d");
            providers.put("ttad", new a.d.a.a.a.k.d());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.g.b");
            providers.put("ksad", new a.d.a.a.a.g.b());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null for keys with no registered provider.
     */
    public static AdProviderD getProvider(String key) {
        return providers.get(key);
    }
}
