/*
 * Turns an observed favorites list into Android Auto media items and broadcasts them. It sets the
 * home section title and stores navigation items in the fragment's navData. It then converts the
 * list to favorite media items and sends them in an ACTION_UPDATE_MEDIA_ITEMS intent tagged with
 * the app's package name.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.FavoriteVO
import timber.log.Timber

class FavoritesBroadcaster(
    private val fragment: AndroidAutoManagementFragment
) : (List<FavoriteVO>?) -> Unit {
    override fun invoke(favoriteList: List<FavoriteVO>?) {

        val title = fragment.getString(R.string.my_favorites)
        fragment.homePresenter.setSectionTitle(title)
        fragment.navData.currentList = fragment.homePresenter.toNavigationItems(favoriteList)
        // A null list throws here. By then the section title and navData have already been
        // updated.
        val favoritesList = fragment.homePresenter.toFavoriteMediaItems(favoriteList!!)

        val sendIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        Timber.d("AUTO MI RADIO comeback favorites sendBroadcast : $favoritesList")

        sendIntent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
            ArrayList(favoritesList)
        )
        sendIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)

        fragment.context?.sendBroadcast(sendIntent)
    }


}
