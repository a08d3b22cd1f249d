/*
 * Gives the car-mode player's toolbar an empty menu by clearing it on creation. Any item selection
 * switches the shared bottom player to the full live layout and reports the event as handled.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl

class LiveMenuProvider(
    private val caller: LiveCarPlayerFragment
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear() // Ensure menu is empty
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        caller.bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
        return true
    }

    override fun onMenuClosed(menu: Menu) {
    }
}
