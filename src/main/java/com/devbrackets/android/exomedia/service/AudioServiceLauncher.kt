/*
 * Holds two mutable flags, started and bound, both initially false.
 */
package com.devbrackets.android.exomedia.service

class AudioServiceLauncher {
    var started = false
    var bound = false
}
