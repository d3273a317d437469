/*
 * Maps string keys to AdProviderB implementations, filled once in a static initializer when the
 * class is first used.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderB;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryB {

    private static final Map<String, AdProviderB> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // A failed lookup skips only this entry; each try is separate, so the next candidates
            // are still tried.
            Class.forName("a.d.a.a.a.k.b");
            providers.put("ttad", new a.d.a.a.a.k.b());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.g.a");
            providers.put("ksad", new a.d.a.a.a.g.a());
        }catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.j.b");
            providers.put("topon", new a.d.a.a.a.j.b());
        }  catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null for an unknown key or one whose class could not be found.
     */
    public static AdProviderB getProvider(String key) {
        return providers.get(key);
    }
}
