/*
 * A single callback reporting whether a station change succeeded.
 */
package com.dorroria.shared.ui.base

interface UpdateStationContract { fun onStationChanged(succeed: Boolean) }
