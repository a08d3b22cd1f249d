/*
 * Declares an empty final class with no fields or methods.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

public final class ComscoreVODConfiguration {
}
