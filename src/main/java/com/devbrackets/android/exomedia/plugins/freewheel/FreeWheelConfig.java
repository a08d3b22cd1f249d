/*
 * Declares an empty final class holding an empty nested builder class.
 */
package com.devbrackets.android.exomedia.plugins.freewheel;

public final class FreeWheelConfig {


    public static class FreeWheelConfigBuilder {


    }

}
