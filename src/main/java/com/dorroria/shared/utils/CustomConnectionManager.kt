package com.dorroria.shared.utils

import android.content.Context

/**
 * Gives the launch metrics the application context from which they read the active network.
 */
class CustomConnectionManager(val context: Context)
