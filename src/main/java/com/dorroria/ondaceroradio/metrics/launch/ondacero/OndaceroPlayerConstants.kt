package com.dorroria.ondaceroradio.metrics.launch.ondacero

/**
 * Constants of the launch metadata builders.
 */
object OndaceroPlayerConstants {
    /**
     * Metric keys that are also stored as "prop<key>" beside "evar<key>". Which keys they are is not
     * in the tree, so the set is empty and every metric is stored as an eVar only.
     */
    val PROP_KEYS: Set<String> = emptySet()
}
