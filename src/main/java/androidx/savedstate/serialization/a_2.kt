/*
 * Acts as one Function1 whose constructor argument caseIndex picks the branch that every invoke
 * runs, from 29 numbered branches or the fallback branch. Each branch casts its single argument to
 * the type it expects. It then transforms that argument, configures a builder in place and returns
 * Unit, or returns a constant. Two branches fill a Koin Module with mapper and use case singletons
 * through registerSingle and registerIndexedSingle, and the fallback registers a FragmentFactory.
 * The file-wide opt-in covers Koin registration calls such as Module.indexPrimaryType, which Koin
 * marks as internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package androidx.savedstate.serialization

import android.view.View

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.fragment.app.FragmentFactory
import androidx.savedstate.serialization.serializers.SparseArraySerializer

import app.cash.zipline.ZiplineException
import app.cash.zipline.ZiplineFunction

// The ids below match the bodies of these classes (the names were swapped between versions).
import app.di.definitions.SingleInstanceFactory2 as MapperAndUseCaseDefinitions
import app.di.definitions.MapperSingleDefinitions
import app.di.definitions.UseCaseFactory as MoreUseCaseDefinitions
import app.di.definitions.DefinitionFactory as UseCaseAndFragmentDefinitions
import app.di.definitions.UseCaseSingleFactory as UseCaseDefinitions

import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.TooltipStartOverDTO
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipView
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapper
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.EventMapper
import com.dorroria.ondaceroradio.usecase.mapper.EventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapper
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapper
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapper
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapper
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapper
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapper
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.mapper.UserMapperImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCase
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCaseImpl
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.reactivex.Maybe
import io.reactivex.Single

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind

import timber.log.Timber

// Several unrelated lambda bodies merged into one class; caseIndex picks the body to run.
class a_2(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Returns whatever the chosen branch yields, which can be Unit, null or a real value, so
     * callers must know the branch to know the type. The casts check only the raw class: an
     * argument of the wrong class throws ClassCastException, and null fails every non-nullable
     * cast. Only branches 2, 3, 8, 18, 19, 25 and 26 accept a null argument without throwing.
     * Nothing is cached between calls, so invoking twice with the same argument repeats the work.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // caseIndex is a read-only constructor property, so one instance always takes the same
        // branch. Any value outside 0 to 28, negative values included, reaches the else branch and
        // is treated as a Koin Module; for example, caseIndex 29 or -1 registers the
        // FragmentFactory.
        return when (caseIndex) {
            // Receives the serializers for the type arguments of a generic class with one type
            // parameter, so the first entry is the element serializer.
            0 -> {
                val argSerializers = p1 as List<KSerializer<Any?>>
                // first() throws NoSuchElementException on an empty list, and entries after the
                // first are ignored. The returned serializer handles a SparseArray whose values
                // are encoded with that element serializer.
                SparseArraySerializer(argSerializers.first())
            }
            // Fits the shape of a Json { } configuration block: it changes the builder in place
            // and returns Unit because the branch must produce a value.
            1 -> {
                val builder = p1 as JsonBuilder
                // Both flags are needed for nulls to appear. For a property declared as note:
                // String? = null and left at null, encodeDefaults = true is what stops it from
                // being skipped as a default, and explicitNulls = true then writes it as "note":
                // null instead of dropping it. With encodeDefaults false, the same property would
                // be left out whatever explicitNulls says.
                builder.explicitNulls = true
                builder.encodeDefaults = true
                Unit
            }
            // Branches 2, 3 and 8 never read the argument and always return null, whatever is
            // passed in, null included.
            2 -> null
            3 -> null
            // Renders a Zipline function as its signature text preceded by two tab characters. No
            // other property of the function is read, so two functions with the same signature
            // give identical lines.
            4 -> {
                val function = p1 as ZiplineFunction<*>
                "\t\t" + function.signature
            }
            // Applies the same two-tab prefix to a plain string, so text from branches 4 and 5
            // lines up at the same depth when the lines are joined.
            5 -> "\t\t" + (p1 as String)
            6 -> {
                // Element order fixes each element's index in the descriptor: service is 0,
                // function 1 and callback 2 (Zipline's "args" element has no public descriptor).
                // Encoders and decoders that work by index rely on this order, so new elements
                // belong at the end. The three elements are plain strings.
                val builder = p1 as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // ClassSerialDescriptorBuilder.element rejects a name already added to the same
                // builder with IllegalArgumentException. This branch must therefore run once per
                // descriptor being built, and a fourth element needs a name other than these
                // three.
                builder.element("service", stringDescriptor)
                builder.element("function", stringDescriptor)
                builder.element("callback", stringDescriptor)
                // The builder is changed in place and nothing is returned to it, so Unit only
                // satisfies the Function1 return type.
                Unit
            }
            // Only constructs the exception with the given message and returns it; nothing is
            // thrown here, so the caller decides whether to throw, log or wrap it.
            7 -> ZiplineException(p1 as String)
            8 -> null
            // Fills the module with every mapper singleton. The branch's result is the Unit
            // returned by declareMappers.
            9 -> declareMappers(p1 as Module)
            // Fills the module with every use case singleton. Mappers come from branch 9, so a
            // module needs both branches for the full set.
            10 -> declareUseCases(p1 as Module)
            // Parses a JSON tree that has already been read into the DTO. The anonymous TypeToken
            // subclass gives Gson the exact target type, and a tree whose shape does not fit that
            // type makes Gson throw JsonSyntaxException.
            11 -> Gson().fromJson<PaginatedListBaseAudioDTO>(
                p1 as JsonElement,
                object : TypeToken<PaginatedListBaseAudioDTO>() {}.type
            )
            // Returns only the first audio of a page. An empty items list throws
            // IndexOutOfBoundsException, so this branch must only get pages holding at least one
            // element.
            12 -> (p1 as PaginatedListBaseAudioDTO).items[0]
            // Returns a copy whose isNewUser flag is false, with every other field as it was in
            // the argument. Running it on a record that already has false gives an equal record.
            13 -> (p1 as MetricsDAO).copy(isNewUser = false)
            // Reads the same flag that branch 13 clears. A record passed through branch 13 and
            // then through this branch always gives false.
            14 -> (p1 as MetricsDAO).isNewUser
            // Example: blockItems with counts 3, 0 and 5 comes back holding the items counted 3
            // and 5, in the same order. A negative count is kept because only zero is removed, an
            // empty list stays empty, and a null blockItems stays null through the safe call.
            15 -> {
                // A new DTO is built instead of changing the argument; id, frontId, title and url
                // are passed through unchanged.
                val blockBase = p1 as NewsBlockBaseDTO
                // Drops blocks whose item count is exactly zero.
                NewsBlockBaseDTO(
                    blockBase.id,
                    blockBase.frontId,
                    blockBase.title,
                    blockBase.url,
                    blockBase.blockItems?.filter { it.count != 0 }
                )
            }
            // The text form is whatever the ads SDK's AdSize.toString produces, so any code that
            // parses this string depends on that format.
            16 -> (p1 as AdSize).toString()
            // Tests whether a view is a tooltip. The cast to View comes first, so an argument that
            // is not a View throws instead of giving false.
            17 -> (p1 as View) is TooltipView
            18 -> {
                // The type test is taken before anything is destroyed. Any other object, null
                // included, is left alone and gives false, while an ad manager view is destroyed
                // and gives true.
                val isAdView = p1 is AdManagerAdView
                (p1 as? AdManagerAdView)?.destroyAdView()
                isAdView
            }
            // Same behavior as branch 18: it destroys ad manager views, returns true for them and
            // returns false for any other argument, null included.
            19 -> {
                val isAdView = p1 is AdManagerAdView
                (p1 as? AdManagerAdView)?.destroyAdView()
                isAdView
            }
            // Wraps exactly one settings object in a read-only list of size one. The non-nullable
            // cast means a null argument throws instead of giving an empty list.
            20 -> listOf(p1 as SettingsBO)
            // Emits the logged user's settingsConfigured value as a Maybe that succeeds with it.
            // RxJava's Maybe.just rejects null with a NullPointerException, so a null value here
            // would throw at this point instead of giving an empty Maybe.
            21 -> Maybe.just((p1 as LoggedUserDTO).settingsConfigured)
            22 -> {
                // The cast only checks that the argument is a UserBO; the user's fields are never
                // read.
                p1 as UserBO
                // Every call gives a Single that emits false, whatever user is passed.
                Single.just(false)
            }
            23 -> (p1 as PropertyDTO).url
            // Takes the two start-over values from the tooltip DTO.
            24 -> {
                val tooltip = p1 as TooltipStartOverDTO
                // The Pair keeps the init value in first and the seek value in second, and callers
                // must read them in that order. No other field of the DTO is used.
                tooltip.startOverInit to tooltip.startOverSeek
            }
            // Logs the throwable at debug level through Timber with no message. The nullable cast
            // accepts null, and whether anything is written depends on the Timber trees planted
            // elsewhere.
            25 -> {
                Timber.d(p1 as Throwable?)
                Unit
            }
            // Identical to branch 25: a debug-level Timber log of the throwable, null accepted.
            26 -> {
                Timber.d(p1 as Throwable?)
                Unit
            }
            // Tests whether a player plugin info is the VAST reader kind. The cast to
            // PluginAbstractInfo comes first, so an argument of another type throws instead of
            // giving false.
            27 -> (p1 as PluginAbstractInfo) is PluginCreateVastReader
            // Firebase Sessions' data-store corruption handler: the corrupt store is replaced by
            // empty preferences.
            28 -> {
                // The cast makes any exception other than CorruptionException fail with
                // ClassCastException instead of being turned into empty preferences. When it
                // succeeds, the contents of the corrupt store are not recovered.
                p1 as CorruptionException
                emptyPreferences()
            }
            else -> declareFragmentFactory(p1 as Module)
        }
    }

    /**
     * Registers every mapper as a root-scope singleton that is created on first request, reachable
     * both as its Impl class and as its interface. singleDefinitions indices 0 to 29 each appear
     * exactly once here. MapperAndUseCaseDefinitions is built with 0 to 24 here, and
     * declareUseCases uses 25 to 29. What each interface resolves to depends only on the index
     * paired with its Impl class, not on the order of the calls.
     */
    private fun declareMappers(module: Module) {
        // StringQualifier is a data class, so this instance and the new StringQualifier("_root_")
        // objects built further down compare equal. It is passed as the scope qualifier, so every
        // definition here and in declareUseCases lands in the same scope.
        val rootQualifier = StringQualifier("_root_")
        // Each call gives the Impl class, the definition that builds it and the interface to bind.
        // A Koin get of either class goes to the same factory and so returns the same single
        // instance once it is created.
        registerSingle(module, rootQualifier, SearchMapperImpl::class, MapperSingleDefinitions.singleDefinitions[20], SearchMapper::class)
        registerSingle(module, rootQualifier, SearchResultMapperImpl::class, MapperSingleDefinitions.singleDefinitions[3], SearchResultMapper::class)
        registerSingle(module, rootQualifier, SearchItemMapperImpl::class, MapperSingleDefinitions.singleDefinitions[14], SearchItemMapper::class)
        // The first four calls take singleDefinitions entries 20, 3, 14 and 26. The remaining
        // entries follow in ascending order further down, skipping these four.
        registerSingle(module, rootQualifier, StationDetailMapperImpl::class, MapperSingleDefinitions.singleDefinitions[26], StationDetailMapper::class)
        // From here to the FavoriteMapper call, the definitions are MapperAndUseCaseDefinitions
        // objects built from an index instead of entries read from the singleDefinitions list.
        registerSingle(module, rootQualifier, PropertyMapperImpl::class, MapperAndUseCaseDefinitions(8), PropertyMapper::class)
        registerSingle(module, rootQualifier, ContactDataMapperImpl::class, MapperAndUseCaseDefinitions(15), ContactDataMapper::class)
        registerSingle(module, rootQualifier, ContactItemMapperImpl::class, MapperAndUseCaseDefinitions(16), ContactItemMapper::class)
        registerSingle(module, rootQualifier, ImageLinkMapperImpl::class, MapperAndUseCaseDefinitions(17), ImageLinkMapper::class)
        registerSingle(module, rootQualifier, LinkMapperImpl::class, MapperAndUseCaseDefinitions(18), LinkMapper::class)
        registerSingle(module, rootQualifier, ProgramMapperImpl::class, MapperAndUseCaseDefinitions(19), ProgramMapper::class)
        // Index 1 sits among 15 to 24. The pairing with ProgramTabMapperImpl is what matters, so
        // moving this line elsewhere does not change what is built.
        registerSingle(module, rootQualifier, ProgramTabMapperImpl::class, MapperAndUseCaseDefinitions(1), ProgramTabMapper::class)
        registerSingle(module, rootQualifier, PaginatedListBaseAudioMapperImpl::class, MapperAndUseCaseDefinitions(12), PaginatedListBaseAudioMapper::class)
        registerSingle(module, rootQualifier, BaseAudioMapperImpl::class, MapperAndUseCaseDefinitions(20), BaseAudioMapper::class)
        registerSingle(module, rootQualifier, DateMapperImpl::class, MapperAndUseCaseDefinitions(21), DateMapper::class)
        registerSingle(module, rootQualifier, UserMapperImpl::class, MapperAndUseCaseDefinitions(22), UserMapper::class)
        registerSingle(module, rootQualifier, LoggedUserMapperImpl::class, MapperAndUseCaseDefinitions(23), LoggedUserMapper::class)
        registerSingle(module, rootQualifier, PlaylistMapperImpl::class, MapperAndUseCaseDefinitions(24), PlaylistMapper::class)
        // Back to singleDefinitions, running upward from 0 and skipping 3, 14, 20 and 26, which
        // were taken at the top.
        registerSingle(module, rootQualifier, FavoriteMapperImpl::class, MapperSingleDefinitions.singleDefinitions[0], FavoriteMapper::class)
        registerSingle(module, rootQualifier, SettingsMapperImpl::class, MapperSingleDefinitions.singleDefinitions[1], SettingsMapper::class)
        registerSingle(module, rootQualifier, UbicationMapperImpl::class, MapperSingleDefinitions.singleDefinitions[2], UbicationMapper::class)
        registerSingle(module, rootQualifier, StationMapperImpl::class, MapperSingleDefinitions.singleDefinitions[4], StationMapper::class)
        registerSingle(module, rootQualifier, ProgramSectionMapperImpl::class, MapperSingleDefinitions.singleDefinitions[5], ProgramSectionMapper::class)
        registerSingle(module, rootQualifier, LiveMapperImpl::class, MapperSingleDefinitions.singleDefinitions[6], LiveMapper::class)
        registerSingle(module, rootQualifier, LiveItemMapperImpl::class, MapperSingleDefinitions.singleDefinitions[7], LiveItemMapper::class)
        registerSingle(module, rootQualifier, SourceMapperImpl::class, MapperSingleDefinitions.singleDefinitions[8], SourceMapper::class)
        registerSingle(module, rootQualifier, OmnitureMapperImpl::class, MapperSingleDefinitions.singleDefinitions[9], OmnitureMapper::class)
        registerSingle(module, rootQualifier, ComscoreMapperImpl::class, MapperSingleDefinitions.singleDefinitions[10], ComscoreMapper::class)
        registerSingle(module, rootQualifier, FreeWheelMapperImpl::class, MapperSingleDefinitions.singleDefinitions[11], FreeWheelMapper::class)
        registerSingle(module, rootQualifier, PlayerRrssMapperImpl::class, MapperSingleDefinitions.singleDefinitions[12], PlayerRrssMapper::class)
        registerSingle(module, rootQualifier, AudioPlayerMapperImpl::class, MapperSingleDefinitions.singleDefinitions[13], AudioPlayerMapper::class)
        registerSingle(module, rootQualifier, AdvertisingTypeMapperImpl::class, MapperSingleDefinitions.singleDefinitions[15], AdvertisingTypeMapper::class)
        registerSingle(module, rootQualifier, AdvertisingIdMapperImpl::class, MapperSingleDefinitions.singleDefinitions[16], AdvertisingIdMapper::class)
        registerSingle(module, rootQualifier, NewsMenuBaseMapperImpl::class, MapperSingleDefinitions.singleDefinitions[17], NewsMenuBaseMapper::class)
        registerSingle(module, rootQualifier, NewsMenuItemMapperImpl::class, MapperSingleDefinitions.singleDefinitions[18], NewsMenuItemMapper::class)
        registerSingle(module, rootQualifier, NewsBlockBaseMapperImpl::class, MapperSingleDefinitions.singleDefinitions[19], NewsBlockBaseMapper::class)
        registerSingle(module, rootQualifier, NewsBlockItemMapperImpl::class, MapperSingleDefinitions.singleDefinitions[21], NewsBlockItemMapper::class)
        registerSingle(module, rootQualifier, NewsBaseMapperImpl::class, MapperSingleDefinitions.singleDefinitions[22], NewsBaseMapper::class)
        registerSingle(module, rootQualifier, NewsSpecialMapperImpl::class, MapperSingleDefinitions.singleDefinitions[23], NewsSpecialMapper::class)
        registerSingle(module, rootQualifier, NewsItemMapperImpl::class, MapperSingleDefinitions.singleDefinitions[24], NewsItemMapper::class)
        registerSingle(module, rootQualifier, PropertyCoverMapperImpl::class, MapperSingleDefinitions.singleDefinitions[25], PropertyCoverMapper::class)
        registerSingle(module, rootQualifier, SuperHighlightsMapperImpl::class, MapperSingleDefinitions.singleDefinitions[27], SuperHighlightsMapper::class)
        registerSingle(module, rootQualifier, CheckUrlMapperImpl::class, MapperSingleDefinitions.singleDefinitions[28], CheckUrlMapper::class)
        registerSingle(module, rootQualifier, OblazoPushMapperImpl::class, MapperSingleDefinitions.singleDefinitions[29], OblazoPushMapper::class)
        // Indices 0 and 2 here complete the MapperAndUseCaseDefinitions range used above; the
        // calls that follow take 3 to 14, skipping 8 and 12, which were used earlier.
        registerSingle(module, rootQualifier, ConvivaMapperImpl::class, MapperAndUseCaseDefinitions(0), ConvivaMapper::class)
        registerSingle(module, rootQualifier, AudioProgressMapperImpl::class, MapperAndUseCaseDefinitions(2), AudioProgressMapper::class)
        // From here on the calls use registerIndexedSingle. It registers in the same way as
        // registerSingle: index the primary type, then bind the interface.
        registerIndexedSingle(module, rootQualifier, ScheduleMapperImpl::class, MapperAndUseCaseDefinitions(3), ScheduleMapper::class)
        // A fresh StringQualifier("_root_") per call equals rootQualifier by value, so these
        // definitions share the root scope with the ones above.
        registerIndexedSingle(module, StringQualifier("_root_"), BroadcastMapperImpl::class, MapperAndUseCaseDefinitions(4), BroadcastMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SpecialMapperImpl::class, MapperAndUseCaseDefinitions(5), SpecialMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), PropertySearchMapperImpl::class, MapperAndUseCaseDefinitions(6), PropertySearchMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), FrequencyMapperImpl::class, MapperAndUseCaseDefinitions(7), FrequencyMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), TooltipMapperImpl::class, MapperAndUseCaseDefinitions(9), TooltipMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), RatingConfigMapperImpl::class, MapperAndUseCaseDefinitions(10), RatingConfigMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), RatingEventMapperImpl::class, MapperAndUseCaseDefinitions(11), RatingEventMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), EventMapperImpl::class, MapperAndUseCaseDefinitions(13), EventMapper::class)
        registerIndexedSingle(module, StringQualifier("_root_"), AdsControlMapperImpl::class, MapperAndUseCaseDefinitions(14), AdsControlMapper::class)
    }

    /**
     * Registers every use case the same way as the mappers, as root-scope singletons reachable by
     * Impl class and by interface. UseCaseDefinitions and MoreUseCaseDefinitions each supply
     * indices 0 to 29 exactly once. UseCaseAndFragmentDefinitions supplies 0 to 6, keeping 7 for
     * declareFragmentFactory. MapperAndUseCaseDefinitions supplies 25 to 29, which declareMappers
     * leaves unused.
     */
    private fun declareUseCases(module: Module) {
        // The first calls pick indices out of ascending order. Only the pairing of each index with
        // its Impl class decides what gets built, not the position of the line.
        registerIndexedSingle(module, StringQualifier("_root_"), CallUrlHitsUseCaseImpl::class, UseCaseDefinitions(5), CallUrlHitsUseCase::class)
        // Uses one of the five MapperAndUseCaseDefinitions slots, 25 to 29, that are not taken by
        // any mapper.
        registerIndexedSingle(module, StringQualifier("_root_"), SearchTermTypeUseCaseImpl::class, MapperAndUseCaseDefinitions(27), SearchTermTypeUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetProgrammationUrlUseCaseImpl::class, UseCaseDefinitions(9), GetProgrammationUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetOnDemandTabsUrlUseCaseImpl::class, UseCaseDefinitions(21), GetOnDemandTabsUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetStationDetailUseCaseImpl::class, MoreUseCaseDefinitions(3), GetStationDetailUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetStationProgramsFromUrlUseCaseImpl::class, MoreUseCaseDefinitions(15), GetStationProgramsFromUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetOnDemandProgramsUseCaseImpl::class, MoreUseCaseDefinitions(27), GetOnDemandProgramsUseCase::class)
        // UseCaseAndFragmentDefinitions indices 0 to 6 all go to use cases in this function.
        // Reusing index 7 here would share it with the FragmentFactory registration.
        registerIndexedSingle(module, StringQualifier("_root_"), GetProgramByIdUseCaseImpl::class, UseCaseAndFragmentDefinitions(1), GetProgramByIdUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAudiosFromLinkUseCaseImpl::class, UseCaseAndFragmentDefinitions(2), GetAudiosFromLinkUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetProgramSectionDetailUseCaseImpl::class, UseCaseAndFragmentDefinitions(3), GetProgramSectionDetailUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetProgramSectionsListUseCaseImpl::class, UseCaseDefinitions(16), GetProgramSectionsListUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetStationsUseCaseImpl::class, UseCaseDefinitions(27), GetStationsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetSelectedStationOrDefaultUseCaseImpl::class, MoreUseCaseDefinitions(8), GetSelectedStationOrDefaultUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SearchTermAllUseCaseImpl::class, MoreUseCaseDefinitions(19), SearchTermAllUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetSelectedStationUseCaseImpl::class, UseCaseAndFragmentDefinitions(0), GetSelectedStationUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), CheckStationIsSelectedUseCaseImpl::class, UseCaseAndFragmentDefinitions(4), CheckStationIsSelectedUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SaveSelectedStationUseCaseImpl::class, UseCaseAndFragmentDefinitions(5), SaveSelectedStationUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), DeleteSelectedStationsUseCaseImpl::class, UseCaseAndFragmentDefinitions(6), DeleteSelectedStationsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetProgramDetailUseCaseImpl::class, MapperAndUseCaseDefinitions(25), GetProgramDetailUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), AddFavoriteUseCaseImpl::class, MapperAndUseCaseDefinitions(26), AddFavoriteUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAllFavoritesUseCaseImpl::class, MapperAndUseCaseDefinitions(28), GetAllFavoritesUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), RemoveFavoriteUseCaseImpl::class, MapperAndUseCaseDefinitions(29), RemoveFavoriteUseCase::class)
        // UseCaseDefinitions continues upward from 0, skipping 5, 9, 16, 21 and 27, which the
        // calls above already took.
        registerIndexedSingle(module, StringQualifier("_root_"), CheckProgramIsFavoriteUseCaseImpl::class, UseCaseDefinitions(0), CheckProgramIsFavoriteUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), AddPlaylistItemUseCaseImpl::class, UseCaseDefinitions(1), AddPlaylistItemUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetCountPlaylistItemsUseCaseImpl::class, UseCaseDefinitions(2), GetCountPlaylistItemsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetPlaylistItemsUseCaseImpl::class, UseCaseDefinitions(3), GetPlaylistItemsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), RemovePlaylistItemUseCaseImpl::class, UseCaseDefinitions(4), RemovePlaylistItemUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), UpdatePlaylistItemsUseCaseImpl::class, UseCaseDefinitions(6), UpdatePlaylistItemsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), CreateFirstRunSettingsUseCaseImpl::class, UseCaseDefinitions(7), CreateFirstRunSettingsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), CreateSettingUseCaseImpl::class, UseCaseDefinitions(8), CreateSettingUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), FindSettingUseCaseImpl::class, UseCaseDefinitions(10), FindSettingUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAllSettingsUseCaseImpl::class, UseCaseDefinitions(11), GetAllSettingsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), UpdateSettingUseCaseImpl::class, UseCaseDefinitions(12), UpdateSettingUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), CreateUserUseCaseImpl::class, UseCaseDefinitions(13), CreateUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), FindUserUseCaseImpl::class, UseCaseDefinitions(14), FindUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAllUsersUseCaseImpl::class, UseCaseDefinitions(15), GetAllUsersUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), RemoveUserUseCaseImpl::class, UseCaseDefinitions(17), RemoveUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), UpdateUserUseCaseImpl::class, UseCaseDefinitions(18), UpdateUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), AddLoggedUserUseCaseImpl::class, UseCaseDefinitions(19), AddLoggedUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), DeleteLoggedUserUseCaseImpl::class, UseCaseDefinitions(20), DeleteLoggedUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), FindLoggedUserOrCreateUseCaseImpl::class, UseCaseDefinitions(22), FindLoggedUserOrCreateUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetLoggedUserUseCaseImpl::class, UseCaseDefinitions(23), GetLoggedUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), UpdateLoggedUserUseCaseImpl::class, UseCaseDefinitions(24), UpdateLoggedUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetLiveSignalUseCaseImpl::class, UseCaseDefinitions(25), GetLiveSignalUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAudioForPlayerUseCaseImpl::class, UseCaseDefinitions(26), GetAudioForPlayerUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), NewUserUseCaseImpl::class, UseCaseDefinitions(28), NewUserUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), AdvertisingIdUseCaseImpl::class, UseCaseDefinitions(29), AdvertisingIdUseCase::class)
        // MoreUseCaseDefinitions continues upward from 0, skipping 3, 8, 15, 19 and 27, which the
        // calls above already took.
        registerIndexedSingle(module, StringQualifier("_root_"), GetNewsMenuItemsUseCaseImpl::class, MoreUseCaseDefinitions(0), GetNewsMenuItemsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetNewsBlocksUseCaseImpl::class, MoreUseCaseDefinitions(1), GetNewsBlocksUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetNewsItemsUseCaseImpl::class, MoreUseCaseDefinitions(2), GetNewsItemsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetNewsTabsUrlUseCaseImpl::class, MoreUseCaseDefinitions(4), GetNewsTabsUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetSearchTabsUrlUseCaseImpl::class, MoreUseCaseDefinitions(5), GetSearchTabsUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetCoverUrlsUseCaseImpl::class, MoreUseCaseDefinitions(6), GetCoverUrlsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetSuperHighlightsUrlsUseCaseImpl::class, MoreUseCaseDefinitions(7), GetSuperHighlightsUrlsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetStationsUrlUseCaseImpl::class, MoreUseCaseDefinitions(9), GetStationsUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), CheckUrlUseCaseImpl::class, MoreUseCaseDefinitions(10), CheckUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAllAudioProgressUseCaseImpl::class, MoreUseCaseDefinitions(11), GetAllAudioProgressUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SaveAudioProgressUseCaseImpl::class, MoreUseCaseDefinitions(12), SaveAudioProgressUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetScheduleUseCaseImpl::class, MoreUseCaseDefinitions(13), GetScheduleUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetLastBulletinUseCaseImpl::class, MoreUseCaseDefinitions(14), GetLastBulletinUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetScheduleByUrlUseCaseImpl::class, MoreUseCaseDefinitions(16), GetScheduleByUrlUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetConvivaEnabledUseCaseImpl::class, MoreUseCaseDefinitions(17), GetConvivaEnabledUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetFreewheelEnabledUseCaseImpl::class, MoreUseCaseDefinitions(18), GetFreewheelEnabledUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetScreenTooltipUseCaseImpl::class, MoreUseCaseDefinitions(20), GetScreenTooltipUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SaveTooltipUseCaseImpl::class, MoreUseCaseDefinitions(21), SaveTooltipUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), DisableAllTooltipsUseCaseImpl::class, MoreUseCaseDefinitions(22), DisableAllTooltipsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), EnableAllTooltipsUseCaseImpl::class, MoreUseCaseDefinitions(23), EnableAllTooltipsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetStartoverTooltipsUseCaseImpl::class, MoreUseCaseDefinitions(24), GetStartoverTooltipsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetRatingConfigUseCaseImpl::class, MoreUseCaseDefinitions(25), GetRatingConfigUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetSavedRatingEventsUseCaseImpl::class, MoreUseCaseDefinitions(26), GetSavedRatingEventsUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), SaveRatingEventUseCaseImpl::class, MoreUseCaseDefinitions(28), SaveRatingEventUseCase::class)
        registerIndexedSingle(module, StringQualifier("_root_"), GetAdsControlUseCaseImpl::class, MoreUseCaseDefinitions(29), GetAdsControlUseCase::class)
    }

    /**
     * Registers a root-scope singleton typed as FragmentFactory itself, built by
     * UseCaseAndFragmentDefinitions index 7. Nothing is bound, so it resolves only when
     * FragmentFactory is requested, not through any interface.
     */
    private fun declareFragmentFactory(module: Module) {
        // Arguments in order: scope qualifier, primary type, no named qualifier, the definition,
        // singleton kind and an empty secondary type list. Because the named qualifier is null, a
        // plain get of FragmentFactory finds it.
        val definition = BeanDefinition(
            StringQualifier("_root_"),
            FragmentFactory::class,
            null,
            UseCaseAndFragmentDefinitions(7),
            Kind.Singleton,
            emptyList()
        )
        val factory = SingleInstanceFactory(definition)
        // Without this call the module would hold no mapping for FragmentFactory, and requesting
        // it would fail even though the factory object exists.
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }

    // Singleton whose factory is built here and handed to the outlined module helper.
    @Suppress("UNCHECKED_CAST")
    private fun registerSingle(
        module: Module,
        qualifier: StringQualifier,
        primaryType: KClass<*>,
        definition: Definition<Any>,
        boundType: KClass<*>
    ) {
        // BeanDefinition takes the scope qualifier first, then the primary type, a null named
        // qualifier, the definition run on first get, the singleton kind and an empty secondary
        // type list that bind fills in. SingleInstanceFactory keeps the first instance it creates
        // and returns it on later requests.
        val factory = SingleInstanceFactory(
            BeanDefinition(qualifier, primaryType, null, definition, Kind.Singleton, emptyList())
        )
        // Maps the primary type, under the given scope qualifier and no named qualifier, to this
        // factory in the module, so the Impl class itself can be requested. Without it, only the
        // interface added by bind below would resolve.
        module.indexPrimaryType(factory)
        // bind adds the interface to the definition's secondary types and maps it to the same
        // factory, so the interface and the Impl class share one instance. The unchecked cast only
        // satisfies bind's type parameter.
        KoinDefinition(module, factory).bind(boundType as KClass<Any>)
    }

    // Singleton whose factory is created by the outlined helper from the bean definition.
    @Suppress("UNCHECKED_CAST")
    private fun registerIndexedSingle(
        module: Module,
        qualifier: StringQualifier,
        primaryType: KClass<*>,
        definition: Definition<Any>,
        boundType: KClass<*>
    ) {
        // Builds the same singleton definition as registerSingle and indexes its primary type
        // inside also, before the factory is wrapped. Indexing then binding happen in the same
        // order as in registerSingle.
        val factory = SingleInstanceFactory(
            BeanDefinition(qualifier, primaryType, null, definition, Kind.Singleton, emptyList())
        ).also { module.indexPrimaryType(it) }
        // Maps the interface as a secondary type onto the same singleton factory, so Impl class
        // and interface resolve to one shared instance.
        KoinDefinition(module, factory).bind(boundType as KClass<Any>)
    }
}
