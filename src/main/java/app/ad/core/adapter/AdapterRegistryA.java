/*
 * Maps string keys to AdProviderA implementations, filled once in a static initializer when the
 * class is first used.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderA;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryA {

    private static final Map<String, AdProviderA> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // If Class.forName throws, control jumps to the catch and the put below, which needs
            // the class, never runs.
            Class.forName("a.d.a.a.a.k.a");
            providers.put("ttad", new a.d.a.a.a.k.a());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.f.a");
            providers.put("gdt", new a.d.a.a.a.f.a());
        }  catch (ClassNotFoundException ignored) {
        }try {
            Class.forName("a.d.a.a.a.j.a");
            providers.put("topon", new a.d.a.a.a.j.a());
        }  catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null for a key that was never registered, including when its class was absent.
     */
    public static AdProviderA getProvider(String key) {
        return providers.get(key);
    }
}
