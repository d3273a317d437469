/*
 * Maps string keys to AdProviderC implementations, filled once in a static initializer when the
 * class is first used.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderC;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryC {

    private static final Map<String, AdProviderC> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // When Class.forName throws ClassNotFoundException, the put that instantiates the
            // class is skipped.
            Class.forName("a.d.a.a.a.f.b");
            providers.put("gdt", new a.d.a.a.a.f.b());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.k.c");
            providers.put("ttad", new a.d.a.a.a.k.c());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.j.c");
            providers.put("topon", new a.d.a.a.a.j.c());
        }  catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null unless the key's class was found during static initialization.
     */
    public static AdProviderC getProvider(String key) {
        return providers.get(key);
    }
}
