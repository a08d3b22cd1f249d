package com.dorroria.ondaceroradio.di.modules

import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val mapperModule = module {

   // Most mappers are built without arguments; the episode mapper below takes two injected
   // dependencies.
   single<ContentNotificationDTOBOMapper> {   ContentNotificationDTOBOMapper()   }
   single<EpisodeDTOEpisodeBOMapper> {   EpisodeDTOEpisodeBOMapper(get(),get())   }
   single < DownloadDTOBOMapper> { DownloadDTOBOMapper() }
   single < LinkDTOBOMapper> { LinkDTOBOMapper() }
   single < ContentSimplifiedAPIDTOBOMapper> { ContentSimplifiedAPIDTOBOMapper() }
   single < MultimediaResourceDTOStreamBOMapper> { MultimediaResourceDTOStreamBOMapper() }
   single < SponsorBOToSponsorDAOMapper> { SponsorBOToSponsorDAOMapper() }
   single < SponsorDAOToSponsorBOMapper> { SponsorDAOToSponsorBOMapper() }
   single < MetricsSettingsBODTOMapper> { MetricsSettingsBODTOMapper() }
   single < ProgramMetadataDTOBOMapper> { ProgramMetadataDTOBOMapper() }
   single < ContentMultiAttachSimplifiedAPIDTOBOMapper> { ContentMultiAttachSimplifiedAPIDTOBOMapper() }
   single < StationBoToDatabaseDAOMapper> { StationBoToDatabaseDAOMapper() }

   single < DatabaseEpisodeDAOtoEpisodeBOMapper> { DatabaseEpisodeDAOtoEpisodeBOMapper() }

   single<ChannelDTOBOMapper> { ChannelDTOBOMapper() }

   // Given the context passed to Koin at start rather than any activity, since this singleton
   // lives as long as Koin.
   single<BigBannerFactory> { BigBannerFactory(context=androidContext()) }

   // Creates its own Gson inline instead of resolving one with get().
   single<MooshroomMapper> { MooshroomMapper(Gson()) }


}
