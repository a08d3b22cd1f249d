/*
 * Marker interface with no members, implemented by DefaultBrowseTreeProvider.
 */
package com.devbrackets.android.exomedia.service.media.library

interface BrowseTreeProvider
