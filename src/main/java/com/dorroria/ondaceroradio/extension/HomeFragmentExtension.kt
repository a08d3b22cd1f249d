package com.dorroria.ondaceroradio.extension

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment

/**
 * Prepares the home's player header: the live header layout goes into the app bar, so the header
 * views that bindLiveItem looks up exist before the first live item arrives. A later live change
 * replaces it through setHeaderLayout.
 */
fun HomeFragment.configurePlayer() {
    setHeaderLayout(R.layout.fragment_home_header_live_container)
}
