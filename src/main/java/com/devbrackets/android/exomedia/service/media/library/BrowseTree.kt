/*
 * Holds the media browse hierarchy as a map from each parent media ID to its child metadata list,
 * plus an availability flag per ID. Construction seeds four empty category lists marked
 * unavailable. It then builds four browsable category items under the root ID and keeps that same
 * root list in currentChildren. Callers fill categories with putChildren and mark them with
 * setAvailable, and needsRefresh and isAvailable read those flags. indexByAlbum puts the root list
 * back and appends source items to album lists that already exist.
 */
package com.devbrackets.android.exomedia.service.media.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.core.content.ContextCompat
import com.devbrackets.android.exomedia.R
import java.net.URLEncoder
import java.nio.charset.Charset

class BrowseTree(context: Context, override val configProvider: IBrowseTreeConfigProvider, private val musicSource: MusicSource) :
    IBrowseTree {

    /**
     * Keyed by parent media ID; a list returned by get is the stored list itself, so edits to it
     * change the tree.
     */
    private val childrenByParent = mutableMapOf<String, MutableList<MediaMetadataCompat>>()
    /**
     * A missing entry reads as unavailable in both needsRefresh and isAvailable.
     */
    private val availability = HashMap<String, Boolean>()
    /**
     * Runs before the currentChildren initializer and the second init block, so the category lists
     * exist before the root is built.
     */
    init {
        Log.i("BrowseTree", "BrowseTree init")
        childrenByParent[configProvider.directosId] = ArrayList()
        childrenByParent[configProvider.alaCarteId] = ArrayList()
        childrenByParent[configProvider.miradioId] = ArrayList()
        childrenByParent[configProvider.emisorasId] = ArrayList()

        availability[configProvider.directosId] = false
        availability[configProvider.alaCarteId] = false
        availability[configProvider.miradioId] = false
        availability[configProvider.emisorasId] = false
    }

    override fun resetAvailability() {
        // Only IDs already present are reset; keys removed by clear or removeChild stay absent
        // rather than being set to false.
        availability.keys.forEach { category -> availability[category] = false }
    }
    /**
     * After construction this is the same list object stored under the root ID, so changes made
     * through either reference are shared until putChildren or removeChild replaces the root
     * entry.
     */
    var currentChildren = mutableListOf<MediaMetadataCompat>()

    override fun clear() {
        // currentChildren still points at the old root list, so clearing it afterwards empties
        // that list; indexByAlbum can later put it back, now empty.
        childrenByParent.clear()
        availability.clear()
        currentChildren.clear()
        Log.d("BrowseTree", "🔄 Todos los hijos han sido eliminados.")
    }

    override fun putChildren(mediaId: String, children: List<MediaMetadataCompat>) {
        // Stores a fresh copy, so later changes to the caller's list don't reach the tree.
        childrenByParent[mediaId] = children.toMutableList()
    }

    override fun logState() {
        Log.d("BrowseTree", "📌 Estado actual de BrowseTree:")

        if (childrenByParent.isEmpty()) {
            Log.e("BrowseTree", "❌ El árbol de navegación está vacío.")
        } else {
            childrenByParent.forEach { (parentId, children) ->
                Log.d("BrowseTree", "📂 ParentMediaId: $parentId -> Contiene ${children.size} hijos")

                children.forEach { child ->
                    Log.d(
                        "BrowseTree",
                        "  🎵 Hijo: ID=${child.description.mediaId ?: "Sin ID"}, Título=${child.description.title ?: "Sin título"}"
                    )
                }
            }
        }
        val summary = childrenByParent.entries.map { (key, list) -> "$key -> ${list.size} hijos" }
        Log.i("BrowseTree", "AUTO browseTree state:\n${summary.joinToString("\n")}")
        // Detección y advertencia de nodos mal ubicados
        val misplacedEntries = childrenByParent.filter { (key, _) ->
            key.isEmpty() || key == "/ondaceroradio/"
        }

        // Covers entries stored under an empty key or under "/ondaceroradio/" itself, counting all
        // of their children together.
        if (misplacedEntries.isNotEmpty()) {
            val totalMisplaced = misplacedEntries.values.flatten().size
            Log.w("BrowseTree", "Nodos mal ubicados (root vacío o duplicado): $totalMisplaced hijos totales → keys afectadas: ${misplacedEntries.keys.joinToString()}")
        }
    }

    override fun removeChild(rootId: String) {
        // Rebuilds the root list without the item whose media ID equals rootId; if the root has no
        // entry, the method returns here and leaves that ID's subtree and flag untouched.
        childrenByParent[configProvider.browsableRoot] = childrenByParent[configProvider.browsableRoot]?.filter { item ->
            item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != rootId
        }?.toMutableList() ?: return
        // Drops the removed item's own children and its flag as well.
        childrenByParent.remove(rootId)
        availability.remove(rootId) // También elimina su disponibilidad
    }

    override fun needsRefresh(currentParentMediaId: String):Boolean{
        // Category IDs never need a refresh; any other ID does until it is marked available, e.g.
        // an unseen ID gives true and, after setAvailable(id, true), gives false.
        return if (configProvider.browseIds.contains(currentParentMediaId))
            false
        else
            availability[currentParentMediaId] == null || !(availability[currentParentMediaId])!!
    }

    override fun isAvailable(mediaId: String): Boolean = availability[mediaId] == true

    override fun get(mediaId: String): MutableList<MediaMetadataCompat>? {
        return childrenByParent[mediaId]

    }

    override fun setAvailable(children:String, available:Boolean){
        availability[children] = available
    }

    override fun indexByAlbum(){
        // Puts the constructor-built root list back at the root, undoing a replacement made by
        // putChildren, removeChild or clear.
        childrenByParent[configProvider.browsableRoot] = currentChildren
        musicSource?.let { music ->
            for (m in music) {
                // The album title is URL-encoded to form the key, e.g. "Rock Hits" becomes
                // "Rock+Hits"; a null album encodes to an empty key and is skipped.
                val albumKey = m.getString(MediaMetadataCompat.METADATA_KEY_ALBUM).let {
                    if (Charset.isSupported("UTF-8")) URLEncoder.encode(
                        it ?: "",
                        "UTF-8") else URLEncoder.encode(it ?: "")
                }
                if (albumKey.isEmpty()) continue // Evita claves vacías

                // Items are only appended to album lists that already exist, such as ones stored
                // with putChildren; no new album lists are created here.
                val album = childrenByParent[albumKey]
                album?.add(m)
            }
        }
        Log.d("AudioService", "onReceive secondInitAllowShowRootTabs")
    }

    companion object{
        /**
         * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap; a missing resource
         * throws at the !! and a drawable without an intrinsic size makes createBitmap throw.
         */
        fun loadBitmap(resourceId: Int,context: Context): Bitmap {
            val drawable = ContextCompat.getDrawable(context,resourceId)
            val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable!!.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            drawable!!.draw(canvas)
            return bitmap
        }
    }

    init {
        val root = configProvider.browsableRoot
        // The first init block doesn't seed the root, so this creates its list.
        val parentRoot = childrenByParent.getOrPut(root) { mutableListOf() } // Usar getOrPut

        // Each category item records the root as its parent and the browsable flag under custom
        // keys, and gives its art both as a bitmap and as an android.resource URI to the same
        // drawable.
        val directosItem = MediaMetadataCompat.Builder().apply {
            putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
            putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                configProvider.directosId
            )
            putString(
                MediaMetadataCompat.METADATA_KEY_TITLE,
                context.getString(R.string.top_directosDeportes).toString()
            )
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, loadBitmap(R.drawable.top_directos,context))
            putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                "android.resource://${context.packageName}/${R.drawable.top_directos}"
            )
        }.build()

        val alaCarteItem = MediaMetadataCompat.Builder().apply {
            putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
            putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putString( MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.alaCarteId )
            putString( MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.top_alacarta).toString() )
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                loadBitmap(R.drawable.ad_library_music_32px,context))
            putString( MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                "android.resource://${context.packageName}/${R.drawable.ad_library_music_32px}" )
        }.build()

        val miradioItem = MediaMetadataCompat.Builder().apply {
            putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
            putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putString( MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.miradioId )
            putString( MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.top_miradio).toString() )
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                loadBitmap(R.drawable.baseline_favorite_32px,context))
            putString( MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                "android.resource://${context.packageName}/${R.drawable.baseline_favorite_32px}" )
        }.build()

        val emisorasItem = MediaMetadataCompat.Builder().apply {
            putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
            putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putString( MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.emisorasId )
            putString( MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.top_emisoras).toString() )
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                loadBitmap(R.drawable.baseline_radio_32px,context))
            putString( MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                "android.resource://${context.packageName}/${R.drawable.baseline_radio_32px}" )
        }.build()

        // Agregar los elementos de primer nivel bajo la raíz
        parentRoot.add(directosItem)
        parentRoot.add(alaCarteItem)

        // Children are listed as directos, a la carta, emisoras, then miradio, which is not the
        // order used in browseIds.
        parentRoot.add(emisorasItem)
        parentRoot.add(miradioItem)

        // Actualizar `currentChildren`
        currentChildren = parentRoot

        // Llamada a `logState()` al final del init para reflejar el estado final
        logState()

    }


}
