package com.dorroria.ondaceroradio.extension

import com.google.android.material.tabs.TabLayout

/** A tab click goes through only with a connection; otherwise the connection error shows. */
fun TabLayout.Tab.setTabConnectionCheck() = onTabCheckConnectionClickListener()
