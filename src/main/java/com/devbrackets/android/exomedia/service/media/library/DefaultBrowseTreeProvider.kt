package com.devbrackets.android.exomedia.service.media.library

import android.content.Context
import java.io.Serializable

/**
 Implementación de [BrowseTreeProvider] que permite personalizar cómo se crea un [IBrowseTree].
 *
 * Si se necesita modificar la implementación de [IBrowseTree], se debe proporcionar
 * una función personalizada a través del parámetro [browseTreeFactory].
 *
 * @property browseTreeFactory Función que genera un [IBrowseTree], recibiendo el contexto y la
 * [AbstractMusicSource] de sus elementos.
 */
class DefaultBrowseTreeProvider(
    val browseTreeFactory: (Context, AbstractMusicSource) -> IBrowseTree
) : BrowseTreeProvider, Serializable {
    fun provide(context: Context, musicSource: AbstractMusicSource): IBrowseTree = browseTreeFactory(context, musicSource)
}
