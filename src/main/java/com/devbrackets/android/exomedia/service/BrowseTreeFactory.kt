/*
 * Acts as a function from a Context and MusicSource to a new BrowseTree, passing along the
 * AppBrowseTreeConfigProvider it was built with, so callers can hold it as a plain function type.
 */
package com.devbrackets.android.exomedia.service

import android.content.Context
import com.devbrackets.android.exomedia.service.media.library.AppBrowseTreeConfigProvider
import com.devbrackets.android.exomedia.service.media.library.BrowseTree
import com.devbrackets.android.exomedia.service.media.library.MusicSource

internal class BrowseTreeFactory(
    private val configProvider: AppBrowseTreeConfigProvider
) : (Context, MusicSource) -> BrowseTree {
    override fun invoke(context: Context, musicSource: MusicSource): BrowseTree {
        return BrowseTree(
            context,
            configProvider,
            musicSource
        )
    }
}
