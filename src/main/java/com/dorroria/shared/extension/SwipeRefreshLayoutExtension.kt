/*
 * Sets the refresh spinner colour and its background from fixed resource ids.
 */
package com.dorroria.shared.extension

import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh

fun CustomSwipeToRefresh.applyRefreshColors(){
    this.setColorSchemeResources(2131099897)
    this.setProgressBackgroundColorSchemeResource(2131099872)
}
