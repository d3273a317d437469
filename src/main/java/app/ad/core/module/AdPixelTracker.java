/*
 * An empty class with no fields, methods or behaviour at all.
 */
package app.ad.core.module;

public class AdPixelTracker {
}
