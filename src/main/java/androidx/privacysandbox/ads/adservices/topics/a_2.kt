package androidx.privacysandbox.ads.adservices.topics

/**
 * The app's comScore ad metadata provider (PluginsConfig.topicsHelper, ComscorePlugin.adMetadataProvider):
 * gives the ad metadata of an ad of the given duration, or null.
 */
fun interface a_2 {
    fun m(adDurationInSeconds: Int): HashMap<*, *>?
}
