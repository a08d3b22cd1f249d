package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.data.entity.TooltipStartOverDTO

/*
 * The bodies the cloud data sources receive, named after the call that returns them. Each is the
 * DTO Gson builds from that response; the repositories hand them on unchanged.
 */

/** enablePlugins.android.freewheel: a plain boolean body. */
typealias NetworkFreewheelEnabled = Boolean
typealias NetworkAdsControl = AdsControlDTO
/** onDemand: one property per on-demand tab. */
typealias NetworkOnDemandStation = List<PropertyDTO>
typealias NetworkProgrammationGrid = PropertyDTO
typealias NetworkProperty = PropertyDTO
typealias NetworkRating = RatingConfigDTO
/** enablePlugins.android.convivaV3: the Conviva settings object. */
typealias NetworkInteger = ConvivaSettingsDTO
typealias NetworkNews = PropertyDTO
typealias NetworkTooltips = TooltipStartOverDTO
typealias NetworkOnDemandStationDetail = StationDetailDTO
typealias NetworkCoverProperty = PropertyCoverDTO
typealias NetworkSearchTabs = List<PropertySearchDTO>
typealias NetworkSuperHighlights = List<SuperHighlightDTO>
typealias NetworkStationList = List<StationDTO>

typealias NetworkProgramList = List<ProgramDTO>
typealias NetworkProgramSectionList = List<ProgramSectionDTO>
typealias NetworkProgramDetail = ProgramDTO
typealias NetworkProgramSectionDetail = ProgramSectionDTO

typealias NetworkNewsList = NewsItemsBaseDTO
typealias NetworkNewsSection = NewsBlockBaseDTO
typealias NetworkNewsDetail = NewsMenuBaseDTO
/** The bulletin endpoint answers with a page of audios, newest first. */
typealias NetworkLastBulletinResponse = PaginatedListBaseAudioDTO
typealias NetworkContentLinkResponse = PaginatedListBaseAudioDTO

typealias NetworkUrl = NavigationHrefDTO
typealias NetworkAudioPlayer = AudioPlayerDTO
typealias NetworkSearchAll = SearchAllDTO
typealias NetworkSearchResult = SearchResultDTO
/** The live document of Firestore's liveradio collection has the shape of the live endpoint. */
typealias NetworkRealtimeLiveProgram = LiveDTO
