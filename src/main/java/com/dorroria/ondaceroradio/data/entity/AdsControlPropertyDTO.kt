package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "adsControl" property.
 */
typealias AdsControlPropertyDTO = AdsControlDTO
