package com.dorroria.shared.metrics.launch

/**
 * Marks the screens whose lifecycle reports launch metrics (the base activity of the app).
 */
interface BaseMetricsInterface
