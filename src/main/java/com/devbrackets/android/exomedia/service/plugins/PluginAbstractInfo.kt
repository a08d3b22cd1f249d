package com.devbrackets.android.exomedia.service.plugins

import android.os.Parcelable

/**
 * Description of one player plugin (Comscore, Conviva, Launch, vast reader ...) that travels in
 * the service config; the binder turns each kind into its plugin configuration.
 */
abstract class PluginAbstractInfo : Parcelable
