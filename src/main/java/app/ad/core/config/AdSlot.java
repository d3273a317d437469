/*
 * Describes one ad slot: a size, an ordered id list, a placement id, an enabled flag and two
 * string maps, extras and params. The setters return this, so calls can be chained. The add
 * methods merge entries into the existing maps without clearing them, and a repeated key replaces
 * its earlier value.
 */
package app.ad.core.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.synono.game.sdk.ad.config.ADSize;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AdSlot {

    private ADSize size;
    private List<String> ids = new ArrayList<>();
    private String placementId;
    /**
     * A slot stays disabled until withEnabled(true) is called.
     */
    private boolean enabled = false;
    private Hashtable<String, String> extras = new Hashtable<>();
    private Hashtable<String, String> params = new Hashtable<>();

    public ADSize getSize() {
        return size;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdSlot withPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIdCount() {
        return ids.size();
    }

    public AdSlot withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdSlot addExtras(@Nullable Map<String, String> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // TextUtils.isEmpty is true for null or zero-length strings, so such entries are
                // dropped, which also keeps nulls out of the Hashtable, since it rejects them.
                // Example: {a=1, b=""} adds only a=1.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                this.extras.put(key, map.get(key));
            }
        }
        return this;
    }

    @NonNull
    public List<String> getIds() {
        return ids;
    }

    public AdSlot withSize(ADSize size) {
        this.size = size;
        return this;
    }

    @Nullable
    public String getParam(String key) {
        return params.get(key);
    }

    @NonNull
    public AdSlot addParams(Map<String, String> map) {
        // Unlike addExtras, there is no null check on map here, so a null argument throws
        // NullPointerException.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            this.params.put(key, map.get(key));
        }
        return this;
    }

    @Nullable
    public String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Clears the list and copies the argument's entries in, so later changes to the argument do
     * not reach this slot. A null argument leaves the list empty.
     */
    public AdSlot setIds(@Nullable List<String> ids) {
        this.ids.clear();
        if (ids != null) {
            this.ids.addAll(ids);
        }
        return this;
    }
}
