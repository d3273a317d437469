/*
 * Declares an empty class; it holds no state and no methods.
 */
package app.ad.core.module;

public class AdIdentity {
}
