/*
 * Kinds of ad placement; each selects the background an ad row gets.
 */
package com.dorroria.ondaceroradio.ui.customview.advertising

enum class AdTypeEnum {
    STICKY_IN_LIST,
    ROUNDED_IN_LIST,
    NEWS_LIST,
    HOME_HEADER,
    STANDALONE,
    FLOOR_AD,
}
