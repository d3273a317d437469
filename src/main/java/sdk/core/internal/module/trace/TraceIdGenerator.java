/*
 * Builds trace ids from one shared instance: the current time in hex, a node fixed for the
 * instance from a random UUID, and an atomic counter.
 */
package sdk.core.internal.module.trace;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates ids that are unique within the process and across installs: time, sequence, random.
 */
public class TraceIdGenerator {

    private static final TraceIdGenerator instance = new TraceIdGenerator();

    private final AtomicLong sequence = new AtomicLong();
    private final String node = UUID.randomUUID().toString().substring(0, 8);

    public static TraceIdGenerator getInstance() {
        return instance;
    }

    public String nextId() {
        // At 255 ms on the first call this gives "ff-", then the node, then "-1".
        return Long.toHexString(System.currentTimeMillis()) + "-" + node + "-" + sequence.incrementAndGet();
    }
}
