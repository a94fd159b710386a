/*
 * Stand-in for RxCache 2's EvictProvider: passed to a provider call, evict = true makes it load
 * afresh instead of serving its stored data.
 */
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
