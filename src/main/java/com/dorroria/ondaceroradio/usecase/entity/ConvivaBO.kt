/*
 * Data holder: two mutable maps and optional asset name, duration, live flag.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ConvivaBO (val custom: HashMap<String, Any?>, val customAdv: HashMap<String, Any?>, val assetName: String?, val duration: String?, val isLive : Boolean?)
