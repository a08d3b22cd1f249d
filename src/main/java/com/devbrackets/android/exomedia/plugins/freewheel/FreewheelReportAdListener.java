/*
 * Declares a public interface that has no methods.
 */
package com.devbrackets.android.exomedia.plugins.freewheel;

public interface FreewheelReportAdListener {

}
