/*
 * Reacts to the music service connection state. On connect, it hands AudioService a browse-tree
 * provider through a foreground-service intent. It then schedules three delayed subscription
 * runnables that share one callback. The callback unsubscribes from whichever of the four browse
 * roots delivered its children. On disconnect, it only logs a warning.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.core.content.ContextCompat
import com.devbrackets.android.exomedia.service.media.library.AppBrowseTreeConfigProvider
import com.devbrackets.android.exomedia.service.media.library.BrowseTree
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import com.devbrackets.android.exomedia.service.media.library.DefaultBrowseTreeProvider
import timber.log.Timber

class MusicServiceConnectionListener(
    private val context: Context,
    private val fragment: AndroidAutoManagementFragment,
    private val connection: MusicServiceConnection?
) : (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {
        if (isConnected) {
            Timber.i("AUTO MusicService conectado")
            // The provider builds each BrowseTree with a new AppBrowseTreeConfigProvider. The
            // lambda's context parameter shadows the class field.
            val browseTreeProvider = DefaultBrowseTreeProvider { context, musicSource ->
                BrowseTree(context, musicSource, AppBrowseTreeConfigProvider())
            }
            // Hands the browse tree provider to the audio service
            val browseTreeIntent = Intent(context, AudioService::class.java)
            browseTreeIntent.action = "AudioService.ACTION_UPDATE_BROWSE_TREE"
            val bundle = Bundle()
            browseTreeIntent.putExtra("BROWSE_TREE_EXTRA", browseTreeProvider)
            browseTreeIntent.putExtras(bundle)
            // On Android O and later, startForegroundService lets the intent start AudioService
            // while the app is in the background. The service must then call startForeground
            // promptly.
            ContextCompat.startForegroundService(context, browseTreeIntent)

            Timber.i("AUTO initAndroidAutoServiceConnection")

            val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
                // The children are not used. Only parentId decides which root's subscription is
                // removed, and this same callback instance is passed to b. A parentId matching
                // none of the four roots leaves its subscription active.
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    // Verifica si es el root para emisoras y desuscribe
                    if (parentId == fragment.browseTreeConfigProvider.emisorasRoot) {
                        connection?.b(fragment.browseTreeConfigProvider.emisorasRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe emisorasRoot")
                    } else if (parentId == fragment.browseTreeConfigProvider.alacartaRoot) {
                        connection?.b(fragment.browseTreeConfigProvider.alacartaRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe alacartaRoot")
                    } else if (parentId == fragment.browseTreeConfigProvider.portadaRoot) {
                        connection?.b(fragment.browseTreeConfigProvider.portadaRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe portadaRoot")
                    } else if (parentId == fragment.browseTreeConfigProvider.favouritesRoot) {
                        connection?.b(fragment.browseTreeConfigProvider.favouritesRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe favouritesRoot")
                    }
                }
            }

            // Each runnable is posted on the main looper, with indexes 0, 1 and 2 at 1000, 2000
            // and 3000 ms. A null connection is passed to them unchanged.
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedSubscriptionRunnable(connection, fragment, subscriptionCallback, 0),
                1000
            ) // Retraso de 1 segundos

            Handler(Looper.getMainLooper()).postDelayed(
                DelayedSubscriptionRunnable(connection, fragment, subscriptionCallback, 1),
                2000
            ) // Retraso de 2 segundos

            Handler(Looper.getMainLooper()).postDelayed(
                DelayedSubscriptionRunnable(connection, fragment, subscriptionCallback, 2),
                3000
            ) // Retraso de 3 segundos
        } else {
            Timber.w("AUTO MusicService desconectado")
        }
    }
}
