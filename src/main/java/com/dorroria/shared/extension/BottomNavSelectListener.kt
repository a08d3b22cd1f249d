/*
 * Handles bottom-bar taps by checking connectivity and the shared last-opened id. An item in
 * alwaysExec runs its action at once, unless it is already the open page. Other items first need
 * the hosting BaseConnectionActivity to report a connection. Opening a page disables the bar,
 * calls doCall and turns the bar back on 500 ms later. Items in repeatedPages open without
 * becoming lastItemClickedId. With no connection, callback gets null instead.
 */
package com.dorroria.shared.extension

import android.content.ContextWrapper
import android.view.MenuItem
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.main.MainActivityCallbacks
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

/**
 * Id of the last bottom-bar item whose page was opened; null until one is. Shared by every
 * BottomNavSelectListener.
 */
internal var lastItemClickedId: Int? = null

internal class BottomNavSelectListener(
    private val alwaysExec: List<Int>,
    private val repeatedPages: List<Int>,
    private val navView: BottomNavigationView,
    private val doCall: MainActivityCallbacks,
    private val callback: (Any?) -> Unit,
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mIsAlwaysExec = alwaysExec.contains(item.itemId)
        when {
            // Every item outside alwaysExec comes here, and so does an alwaysExec item that is
            // already the current page; e.g. with alwaysExec [5] and lastItemClickedId 5, tapping
            // 5 takes this branch.
            !mIsAlwaysExec || item.itemId == lastItemClickedId -> {
                navView.context?.let { context ->
                    val baseConnectionActivity = when (context) {
                        is BaseConnectionActivity -> context
                        is ContextWrapper -> context.baseContext as? BaseConnectionActivity
                        else -> null
                    }
                    if (baseConnectionActivity != null && baseConnectionActivity.isConnected()) {
                        // Tapping the page that is already open reports success without calling
                        // doCall again.
                        if (item.itemId != lastItemClickedId) {
                            val mIsRepeatedPages = repeatedPages.contains(item.itemId)
                            if (!mIsRepeatedPages) {
                                lastItemClickedId = item.itemId
                            }
                            // The bar stays disabled for 500 ms so a second tap cannot start
                            // another doCall.
                            navView.isEnabled = false
                            doCall.invoke(item)
                            navView.postDelayed({ navView.isEnabled = true }, 500)
                            return true
                        }
                        return true
                    }
                }
                // We have no Internet
                navView.isEnabled = false
                try {
                    callback(null)
                } catch (e: Exception) {
                    navView.logWithContext(e)
                }
                navView.postDelayed({ navView.isEnabled = true }, 500)
                // This is also reached when the context is no BaseConnectionActivity. Returning
                // false keeps the tapped item from showing as selected, unless it is already the
                // current page.
                return if (lastItemClickedId == item.itemId) {
                    true
                } else {
                    false
                }
            }
            else -> {
                // An alwaysExec item that is not the current page opens with no connectivity
                // check.
                val mIsRepeatedPages = repeatedPages.contains(item.itemId)
                if (!mIsRepeatedPages) {
                    lastItemClickedId = item.itemId
                }
                navView.isEnabled = false
                doCall.invoke(item)
                navView.postDelayed(
                    {
                        navView.isEnabled = true
                    },
                    500,
                )
                return true
            }
        }
    }
}
