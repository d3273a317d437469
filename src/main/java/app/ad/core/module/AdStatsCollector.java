/*
 * Declares an empty class with no members and no behaviour.
 */
package app.ad.core.module;

public class AdStatsCollector {
}
