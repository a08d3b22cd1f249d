package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "enablePlugins.android.freewheel" property: the body is a plain boolean.
 */
typealias FreewheelEnablePropertyDTO = Boolean
