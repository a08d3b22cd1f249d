/*
 * Immutable value holder with a single integer gap, so equality compares only that field.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class AdsControlBO(val gap: Int)
