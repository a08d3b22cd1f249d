/*
 * Screen that inflates the news detail layout and sets a fixed section title and the action bar
 * icon. Its connection-ready callback does nothing, and any menu selection closes it.
 */
package com.dorroria.ondaceroradio.ui.newsdetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.extension.setupActionBarIcon
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.shared.extension.setActionBarTitle

class NewsDetailActivity : OndaCeroBaseActivity() {

    companion object {}

    override fun onConnectionReady() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

            override fun onPrepareMenu(menu: Menu) = Unit

            // Every menu item finishes the activity. Returning false reports the item as not
            // consumed, so other handlers still receive it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                finish()
                return false
            }

            override fun onMenuClosed(menu: Menu) = Unit

        })

        setContentView(R.layout.activity_news_detail)
        setActionBarTitle(titleText = "Nombre de secci\u00f3n de noticias")
        setupActionBarIcon()
    }
}
