/*
 * An empty class: it declares no fields, methods or behaviour.
 */
package app.ad.core.module;

public class AdConfigCenter {
}
