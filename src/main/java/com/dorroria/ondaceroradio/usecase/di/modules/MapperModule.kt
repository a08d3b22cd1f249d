package com.dorroria.ondaceroradio.usecase.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every mapper is a Koin singleton. Each get() resolves a constructor argument by type, so those
 * types must be declared in a loaded module.
 */
val mapperModule: Module = module {
  single { AudioPlayerMapper(get()) }
  single { AuthorMapper() }
  single { BackgroundMapper() }
  single { BaseAudioMapper(get(), get()) }
  single { ChapterMapper(get(), get()) }
  single { ConvivaMapper() }
  single { ConvivaDTMapper() }
  single { ComscoreMapper() }
  single { FreeWheelMapper() }
  single { FundingMapper() }
  single { GamMapper() }
  single { ImageLinkMapper() }
  single { ImageMapper() }
  single { InfoMapper() }
  single { LinksMapper(get()) }
  single { LinkWithOmnitureInfoMapper(get()) }
  single { OmnitureMapper() }
  single { ParticipantMapper() }
  single { PlayerRrssMapper() }
  single { RelatedMediaMapper() }
  single { SeoMapper() }
  single { SubscribeMapper() }
  single { TagMapper() }
  single { TopicMapper() }
  single { VideoEpisodeMapper(get()) }
  single { WordMapper() }
}
