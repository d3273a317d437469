/*
 * Holds one mutable string, null until setValue stores one and returned unchanged by getValue.
 */
package app.ad.core.identity;

public class Identity {
    private String value;

    public void setValue(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }

    public void reset(String str) {
    }
}
