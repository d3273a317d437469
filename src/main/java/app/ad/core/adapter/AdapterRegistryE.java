/*
 * Maps string keys to AdProviderE implementations, filled once in a static initializer when the
 * class is first used. It has five candidates, more than the other registries.
 */
package app.ad.core.adapter;

import app.ad.core.provider.AdProviderE;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistryE {

    private static final Map<String, AdProviderE> providers = new HashMap<>();

    static {
        // An adapter is registered only when its platform module is packaged
        try {
            // Each of the five entries has its own try, so a missing class skips only that key and
            // the later lookups still run. For example, if only the last class is present, the map
            // holds one entry.
            Class.forName("a.d.a.a.a.k.e");
            providers.put("ttad", new a.d.a.a.a.k.e());
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.g.c");
            providers.put("ksad", new a.d.a.a.a.g.c());
        } catch (ClassNotFoundException ignored) {
        }try {
            Class.forName("a.d.a.a.a.f.d");
            providers.put("gdt", new a.d.a.a.a.f.d());
        }  catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.j.d");
            providers.put("topon", new a.d.a.a.a.j.d());
        }  catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("a.d.a.a.a.i.a");
            providers.put("ohayoo", new a.d.a.a.a.i.a());
        }  catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null for a key whose class was not found or that was never listed.
     */
    public static AdProviderE getProvider(String key) {
        return providers.get(key);
    }
}
