/*
 * Builds the four category media IDs by appending fixed labels to the given root, so each root in
 * browsableRoots gets its own set; for example "/melodiafm/" gives "/melodiafm/DIRECTOS".
 */
package com.devbrackets.android.exomedia.service.media.library

class AppBrowseTreeConfigProvider(
    override val browsableRoot: String,
) : IBrowseTreeConfigProvider {
    override val directosId = "${browsableRoot}DIRECTOS"
    override val alaCarteId = "${browsableRoot}ALACARTA"
    override val miradioId = "${browsableRoot}MIRADIO"
    override val emisorasId = "${browsableRoot}EMISORAS"
    override val pretitle = "pretitle"

    /**
     * needsRefresh in BrowseTree treats every ID listed here as never needing a refresh.
     */
    override val browseIds = arrayOf(
        directosId,
        alaCarteId,
        miradioId,
        emisorasId
    )

    companion object{
        // Lista de rutas raíz para las radios
        val browsableRoots = listOf(
            "/",
            "/ondaceroradio/",
            "/europafmradio/",
            "/melodiafm/"
        )
    }
}
