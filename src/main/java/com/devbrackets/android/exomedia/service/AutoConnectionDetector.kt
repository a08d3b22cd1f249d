/*
 * Tracks whether the car connection provider reports a projection connection and publishes the
 * answer as a Boolean LiveData. A query starts either from requestAndroidAutoInit or from
 * CarConnectionBroadcastReceiver when a broadcast arrives, and both use the one shared
 * CarConnectionQueryHandler. That handler asynchronously queries carConnectionUri for the
 * CarConnectionState column. It reads the first row, treats state 2 as connected and any other
 * value as disconnected, and posts the result unless the same value was posted less than a second
 * earlier. A null cursor schedules a retry one second later.
 */
package com.devbrackets.android.exomedia.service

import android.content.AsyncQueryHandler
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData

class AutoConnectionDetector(internal val audioService: AudioService) {

    internal val carConnectionReceiver = CarConnectionBroadcastReceiver()
    /**
     * Seeded with false, so observers see disconnected until the first query result is posted.
     */
    private val connectionStateLiveData = MutableLiveData<Boolean>().apply { postValue(false) }
    /**
     * Both requestAndroidAutoInit and the broadcast receiver start queries through this single
     * handler, so they share its debounce state.
     */
    internal val queryHandler = CarConnectionQueryHandler(
        audioService.contentResolver,
        connectionStateLiveData
    )

    /** Whether Android Auto is connected, as last queried. */
    val connectionState: MutableLiveData<Boolean> get() = connectionStateLiveData

    /** Queries the car connection state now, without waiting for its broadcast. */
    fun requestAndroidAutoInit() {
        // onQueryComplete ignores the token and cookie, and the projection asks only for the
        // column that it reads.
        queryHandler.startQuery(42, null, carConnectionUri, arrayOf("CarConnectionState"), null, null, null)
    }

    companion object {
        /**
         * The content URI has only a scheme and an authority, with no path segment.
         */
        internal val carConnectionUri: Uri =
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("androidx.car.app.connection")
                .build()
    }


    class CarConnectionQueryHandler(resolver: ContentResolver, private val connectedLiveData: MutableLiveData<Boolean>) :
        AsyncQueryHandler(resolver) {
        companion object {
            const val defaultState = 0
        }
        /**
         * Stays null until the first posted result, so that result never matches it and is never
         * debounced.
         */
        private var lastConnected: Boolean? = null
        /**
         * Wall-clock time in milliseconds of the last posted result; it is compared against
         * currentTimeMillis.
         */
        private var lastChangeTime: Long = 0

        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {

            // Each null result schedules the same query 1000 ms later on the main thread, so
            // retries continue while the provider keeps answering null.
            if (cursor == null) {
                Log.w("AutoConnectionDetector", "AUTO live \u2192 respuesta nula del content provider, reintentando query...")
                Handler(Looper.getMainLooper()).postDelayed({
                    startQuery(
                        42,
                        null,
                        carConnectionUri,
                        arrayOf("CarConnectionState"),
                        null,
                        null,
                        null
                    )
                }, 1000)
                return
            }

            val connectionStateCol = cursor.getColumnIndex("CarConnectionState")
            // A missing column posts false and returns without updating lastConnected or
            // lastChangeTime.
            if (connectionStateCol < 0) {
                Log.e("AutoConnectionDetector", "AUTO live \u2192 respuesta sin columna CAR_CONNECTION_STATE, tratando como desconectado")
                cursor.close()
                connectedLiveData.postValue(false)
                return
            }

            // moveToNext moves to the first row, and only that row is read.
            if (!cursor.moveToNext()) {
                Log.e("AutoConnectionDetector", "AUTO live \u2192 cursor vac\u00edo, tratando como desconectado")
                cursor.close()
                connectedLiveData.postValue(false)
                return
            }

            // The value is read before the cursor is closed, because a closed cursor can no longer
            // be read.
            val connectionState = cursor.getInt(connectionStateCol)
            cursor.close()

            Log.i("AutoConnectionDetector", "AUTONEW AUTO live \u2192 connectionState $connectionState")

            // 2 = conexión por proyección (Android Auto)
            val isConnected =
                connectionState == 2

            // Ignorar el mismo estado si se repite en menos de 1 segundo
            val now = System.currentTimeMillis()
            // Example: connected is posted at t=1000; another connected at t=1500 is dropped;
            // connected again at t=2200 is posted and resets the timer. A changed value is posted
            // at once.
            if (lastConnected == isConnected && now - lastChangeTime < 1000) {
                Log.d("AutoConnectionDetector", "AUTO live \u2192 ignorando cambio duplicado a $isConnected (rebote <1s)")
                return
            }

            // Only posted results update the debounce state, so dropped repeats do not extend the
            // one-second window.
            lastConnected = isConnected
            lastChangeTime = now

            // postValue can be called from any thread and delivers the value on the main thread.
            connectedLiveData.postValue(isConnected)

            Log.i("AutoConnectionDetector", "post AUTO live \u2192 actualizado estado de conexi\u00f3n a: $isConnected")


        }
    }

    /**
     * Receiver que maneja los broadcasts de "CAR_CONNECTION_UPDATED".
     */
    inner class CarConnectionBroadcastReceiver : BroadcastReceiver() {
        /**
         * The intent's contents are not read; any delivered broadcast simply triggers a fresh
         * query.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(
                "AutoConnectionDetector",
                "AUTO live \u2192 Broadcast ACTION_CAR_CONNECTION_UPDATED recibido, consultando estado..."
            )
            queryHandler.startQuery(
                42,
                null,
                carConnectionUri,
                arrayOf("CarConnectionState"),
                null,
                null,
                null
            )
        }
    }
}
