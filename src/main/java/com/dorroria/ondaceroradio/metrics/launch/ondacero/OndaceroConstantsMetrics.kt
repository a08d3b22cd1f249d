/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorroria.ondaceroradio.metrics.launch.ondacero

class OndaceroConstantsMetrics
