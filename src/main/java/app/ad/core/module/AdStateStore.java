/*
 * An empty class; it keeps no state despite its name.
 */
package app.ad.core.module;

public class AdStateStore {
}
