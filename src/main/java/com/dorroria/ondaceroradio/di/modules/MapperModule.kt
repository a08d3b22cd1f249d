/*
 * Registers every mapper the app injects; each definition asks ModuleDefinitionInvoker for the
 * object and casts it, and Koin builds it on first request, then reuses it.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapper
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapperImpl
import com.dorroria.ondaceroradio.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.mapper.PlaylistItemMapperImpl
import com.dorroria.ondaceroradio.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.mapper.PropertyCoverMapperImpl
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.mapper.SuperHighlightsMapperImpl
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.TooltipMapper
import com.dorroria.shared.mapper.TooltipMapperImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val mapperModule = module {

   // The app's own mappers, each a singleton bound to its interface; the bodies are
   // ModuleDefinitionInvoker's indices 8 to 15.
   single { ModuleDefinitionInvoker(8).invoke(this, it) as FavoriteMapperImpl } bind FavoriteMapper::class
   // The as cast throws ClassCastException on first resolution if the invoker returns another type
   // for this index, so an index and its cast must change together.
   single { ModuleDefinitionInvoker(9).invoke(this, it) as PropertyCoverMapperImpl } bind PropertyCoverMapper::class
   // With bind, a request for either the Impl class or the interface returns the same instance.
   single { ModuleDefinitionInvoker(10).invoke(this, it) as PlaylistAudioMapperImpl } bind PlaylistAudioMapper::class
   single { ModuleDefinitionInvoker(11).invoke(this, it) as PlaylistItemMapperImpl } bind PlaylistItemMapper::class
   // The interface is the shared package's while the implementation is the app's own; any request
   // for ContactDataMapper gets this object.
   single { ModuleDefinitionInvoker(12).invoke(this, it) as ContactDataMapperImpl } bind ContactDataMapper::class
   single { ModuleDefinitionInvoker(13).invoke(this, it) as StationMapperImpl } bind StationMapper::class
   // Unlike the rest, both the implementation and its interface come from the shared package.
   single { ModuleDefinitionInvoker(14).invoke(this, it) as TooltipMapperImpl } bind TooltipMapper::class
   single { ModuleDefinitionInvoker(15).invoke(this, it) as SuperHighlightsMapperImpl } bind SuperHighlightsMapper::class
}
