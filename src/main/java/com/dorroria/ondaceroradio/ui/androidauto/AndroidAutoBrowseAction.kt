/*
 * Runs one of two Android Auto jobs, picked by the mode fixed at construction and fed by the
 * single value passed to invoke. In mode 0 a true flag starts AudioService with a browse-tree
 * update request, subscribes one SubscriptionCallback to three browse roots, and observes the
 * filtered station LiveData so each emitted list reaches onStationsListReceived with that same
 * connection and callback; a false flag only calls getMusicServiceConnection. Any other mode turns
 * a playlist into view items and broadcasts them. All state lives in
 * AndroidAutoManagementFragmentManager members, and ownerWrapper must be set before a true flag
 * arrives or the !! throws.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.appContext
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.browseTreeConfig
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.getMusicServiceConnection
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.homePresenter
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.musicServiceConnection
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.navData
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.onStationsListReceived
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.ownerWrapper
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.selectStationPresenter
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.SubscriptionCallback
import com.dorroria.shared.entity.PlaylistItemVO
import com.devbrackets.android.exomedia.service.AudioService
import timber.log.Timber

/**
 * Acción de navegación principal de Android Auto. Inicializa el servicio o actualiza el contenido.
 */
class AndroidAutoBrowseAction (val context: Context, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Mode 0 expects a Boolean connect flag; any other mode expects a nullable list of
        // PlaylistItemVO. Any other type throws ClassCastException.
        when (mode) {
            0 -> {
                val connect = value as Boolean
                if (connect) {
                    // Pide al servicio de audio que actualice el árbol de navegación
                    val browseTreeIntent = Intent(context, AudioService::class.java)
                    browseTreeIntent.action = "AudioService.ACTION_UPDATE_BROWSE_TREE"
                    browseTreeIntent.putExtra("BROWSE_TREE_EXTRA", "/ondaceroradio/")
                    try {
                        // If starting as a foreground service throws, the same intent is sent with
                        // a plain startService call instead; a failure there is not caught.
                        ContextCompat.startForegroundService(context, browseTreeIntent)
                    } catch (e: Exception) {
                        context.startService(browseTreeIntent)
                    }
                    musicServiceConnection?.apply { musicServiceConnection = this }
                    Timber.d("AUTO initAndroidAutoServiceConnection getStationsList")

                    val callback = SubscriptionCallback(musicServiceConnection)
                    with(browseTreeConfig) {
                        // One callback is subscribed to three configured roots: live, on-demand and my-radio.
                        listOf(directosId, alaCarteId, miradioId).forEach { musicServiceConnection.subscribe(it, callback) }
                    }
                    // Every true flag registers a new observer, so clearing those held for
                    // ownerWrapper first keeps repeated connects from stacking observers that each
                    // call onStationsListReceived.
                    selectStationPresenter.getFilteredStationsLiveData().removeObservers(ownerWrapper!!)
                    // This check only logs: the observer below is registered either way, and
                    // LiveData holds back deliveries until the owner reaches STARTED.
                    if (!ownerWrapper!!.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        Timber.d("AUTO LifecycleOwner no activo aún, se pospone la observación de emisoras getStationsList")
                    }
                    Timber.d("AUTO LifecycleOwner activo, inicia observación de emisoras getStationsList")

                    selectStationPresenter.getFilteredStationsLiveData().observe(
                        ownerWrapper!!,
                        Observer {
                            onStationsListReceived(
                                it,
                                musicServiceConnection,
                                callback
                            )
                        }
                    )

                } else {
                    // Uses the application context rather than the context this action was built
                    // with.
                    getMusicServiceConnection(appContext)
                }
            }

            else -> {
                val stationsList = value as List<PlaylistItemVO>?
                // The items hang from the "Mi lista" node of MI RADIO, as the favourites hang from "Favoritos".
                homePresenter.openUrl(context.getString(R.string.ondemand_tabs_playlist))
                // navData keeps the filtered programs, while the broadcast below carries every
                // item from the unfiltered list, so the two need not match in length.
                navData.currentAndroidAutoListAudios = homePresenter.filterPrograms(stationsList)
                // A null list is converted as an empty one.
                val vos = homePresenter.convertToViewItems(stationsList.orEmpty())
                val updateTabsIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                // The view items are copied into an ArrayList because this extra accepts only that
                // type.
                updateTabsIntent.putParcelableArrayListExtra(
                    "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                    ArrayList(vos)
                )

                updateTabsIntent.putExtra(
                    "EXTRA_PACKAGE_NAME",
                    context.packageName
                )
                // The intent names only an action and no component or package, so any receiver
                // registered for that action can get it, the package name extra included.
                context.sendBroadcast(updateTabsIntent)
            }
        }
    }
}
