package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

interface IBrowseTree{


    val configProvider: IBrowseTreeConfigProvider

    /**
     * Reestablece todas las disponibilidades de categoría a falso. (Es decir, vuelve a pedir a todas las categorías que no hay datos)
     */
    fun resetAvailability()

    /**
     * Borra todos los datos. (Incluyendo la disponibilidad de categoría)
     */
    fun clear()

    /**
     * Actualiza el mapa de children en un determinado padre, es decir, sustituye el mapeado actual por el pasado en el argumento children.
     *
     * @param children Lista de mediaItems que sustituirá al actual.
     */
    fun putChildren(mediaId: String, children: List<MediaMetadataCompat>)

    fun logState()
    /**
     * Removes the item with this media id from the root list and drops its own entry.
     */
    fun removeChild(rootId: String)
    /**
     * True when the children of this parent must be loaded again.
     */
    fun needsRefresh(currentParentMediaId : String) : Boolean
    /**
     * Null when nothing is stored under mediaId.
     */
    operator fun get(mediaId: String): MutableList<MediaMetadataCompat>?
    fun setAvailable(children:String, available:Boolean)
    /**
     * True once the children of mediaId are marked available.
     */
    fun isAvailable(mediaId: String): Boolean
    fun indexByAlbum()
}
