package com.dorroria.ondaceroradio.usecase.entity

/**
 * Both maps are mutable HashMaps, and copy() shares them between copies.
 */
data class ConvivaBO (val custom: HashMap<Any ?, Any ?>, val customAdv: HashMap<Any ?, Any ?>, val assetName: String?, val duration: String?, val isLive : Boolean?)
