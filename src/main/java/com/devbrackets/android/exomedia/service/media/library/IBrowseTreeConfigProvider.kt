package com.devbrackets.android.exomedia.service.media.library

/**
 * Media ids of the Android Auto browse tree: its root, the four tab roots below it, and the id
 * that marks a pretitle item (which can't be played).
 */
interface IBrowseTreeConfigProvider {
    val browsableRoot: String
    val directosId: String
    val alaCarteId: String
    val miradioId: String
    val emisorasId: String
    val pretitle: String
    val browseIds: Array<String>
}
