/*
 * Runs one of many small deferred actions chosen by an integer selector, so a single function type
 * can serve as a lazy initializer, a click or completion callback, or a value factory. Each
 * instance pairs a receiver with a selector, both fixed at construction. invoke casts the receiver
 * to the type that selector expects and does one piece of work on it. That work is either a lookup
 * that returns a value (view models, a Koin fragment scope, a serial descriptor, a time mark) or a
 * side effect that returns Unit, such as refreshing a list, re-enabling a button, switching audio
 * back to the live signal or saving playback progress. A receiver that does not match its selector
 * fails with ClassCastException only when invoke runs, not when the instance is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, KoinInternalApi::class)

package androidx.lifecycle

import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner

import app.cash.zipline.internal.bridge.d

import com.dorroria.ondaceroradio.databinding.ItemRadioFavoriteViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipView
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.adapter.StationProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter.FavoritesAdapter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistFragment
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.ondaceroradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerPresenter
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.ondaceroradio.ui.schedule.ScheduleActivity
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import com.dorroria.shared.audioservice.AudioServiceConsumer
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.AudioServicePlaybackCallback
import com.dorroria.shared.audioservice.AudioServiceResultHandler
import com.dorroria.shared.audioservice.AudioProgressSaveAction
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.ui.base.UpdateStationContract

import io.didomi.sdk.Didomi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.time.AbstractLongTimeSource
import kotlin.reflect.KType

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.FragmentScopeArchetype
import org.koin.androidx.scope.registerScopeForLifecycle
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.getScopeId
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.viewmodel.resolveViewModel

/**
 * Runs one of several deferred actions on [target], selected by [id].
 */
class c(@JvmField val target: Any, @JvmField val id: Int) : () -> Any? {

    /**
     * Any selector outside 0..28 falls to the else branch, so an unknown id is not rejected by the
     * when itself; only the SerialDescriptorImpl cast there can fail.
     */
    override fun invoke(): Any? {
        val target = this.target
        return when (id) {
            // Returns the view model that keeps this owner's saved-state handles, so a lazy
            // property can resolve it on first access.
            0 -> (target as ViewModelStoreOwner).savedStateHandlesVM
            1 -> {
                val owner = target as SavedStateRegistryOwner
                // The Recreator is added as an observer of the owner's own lifecycle, so it reacts
                // to that owner's later lifecycle events rather than to another component's.
                owner.lifecycle.addObserver(Recreator(owner))
                Unit
            }
            2 -> {
                val activity = target as OndaCeroBaseActivity
                // Returns a parameter holder whose single value is the activity, for definitions
                // that take the activity as a constructor argument.
                ParametersHolder(arrayOf<Any?>(activity).toMutableList())
            }
            3 -> {
                val activity = (target as TooltipView).activity
                val viewModelStore = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // The presenter is resolved against the hosting activity's ViewModelStore,
                // creation extras and Koin scope, not the view's, so it is shared and kept at
                // activity level; the nulls leave key, qualifier and parameters unset.
                resolveViewModel(TooltipPresenterImpl::class, viewModelStore, null, extras, null, scope, null) as TooltipPresenterImpl
            }
            4 -> {
                (target as HomeNewsAdapter).onRefresh.invoke()
                Unit
            }
            5 -> {
                (target as NewsAdsAdapter).notifyDataSetChanged()
                Unit
            }
            6 -> {
                // If the fragment has no activity, or its activity does not implement the
                // contract, the safe cast yields null and no station change is sent.
                val contract = (target as OnDemandStationFragment).activity as? UpdateStationContract
                contract?.onStationChanged(true)
                Unit
            }
            7 -> {
                (target as c).invoke()
                Unit
            }
            8 -> {
                (target as StationProgramsAdapter).notifyDataSetChanged()
                Unit
            }
            9 -> {
                (target as FavoritesAdapter).notifyDataSetChanged()
                Unit
            }
            10 -> {
                (target as ItemRadioFavoriteViewholderBinding).favoriteButton.isEnabled = true
                Unit
            }
            11 -> {
                val binding = (target as PlaylistFragment).binding
                // A null binding, a missing recycler view or an adapter of another type all skip
                // the reset without error.
                val adapter = binding?.playlistRecyclerView?.adapter as? PlaylistAdapter
                if (adapter != null) {
                    // Only PlaylistItemVO entries are touched; the playing flag is cleared on
                    // every one of them before a full redraw, so no row is left marked as playing.
                    adapter.items.filterIsInstance<PlaylistItemVO>().map { it.isPlaying = false }
                    adapter.notifyDataSetChanged()
                }
                Unit
            }
            12 -> {
                (target as d).invoke()
                Unit
            }
            13 -> {
                (target as PlaylistAdapter).notifyDataSetChanged()
                Unit
            }
            14 -> {
                val fragment = target as AudioCarPlayerFragment
                (fragment.signalPresenter.value as SignalPresenter).setPlayAllowed(false)
                fragment.audioServiceManager.playerCallback = null
                AudioServiceManager.returnToLive(fragment.audioServiceManager, fragment.activity)
                Unit
            }
            15 -> {
                val fragment = target as AudioFullPlayerFragment
                (fragment.signalPresenter.value as SignalPresenter).setPlayAllowed(false)
                fragment.audioServiceManager.playerCallback = null
                val manager = fragment.audioServiceManager
                val activity = fragment.activity
                // This variant goes back to live step by step: stop the current audio, clear the
                // playing flag, then start the live channel with a new playback callback built
                // with selector 3.
                manager.stopAudio(activity, false)
                manager.setAudioPlaying(false)
                manager.playLive(
                    channel = AudioServiceManager.LiveSignalChannel.LIVE,
                    callback = AudioServicePlaybackCallback(3, activity, manager)
                )
                Unit
            }
            16 -> {
                val fragment = target as LiveCarPlayerFragment
                (fragment.signalPresenter as SignalPresenter).setPlayAllowed(false)
                fragment.audioServiceManager.playerCallback = null
                fragment.presenter.value as LiveFullPlayerPresenter
                AudioServiceManager.returnToLive(fragment.audioServiceManager, fragment.activity)
                Unit
            }
            17 -> {
                val binding = (target as FullProgramsFragment).binding
                val adapter = binding?.programsRecyclerView?.adapter as? FullProgramsAdapter
                if (adapter != null) {
                    // Same pattern as the playlist reset, but it clears the loading flag on each
                    // BaseAudioVO so spinners stop before the redraw.
                    adapter.items.filterIsInstance<BaseAudioVO>().forEach { it.isLoading = false }
                    adapter.notifyDataSetChanged()
                }
                Unit
            }
            18 -> {
                val activity: OndaCeroBaseActivity = target as ScheduleActivity
                // Starts live playback with playLive's default arguments.
                activity.audioServiceManager.playLive()
                Unit
            }
            19 -> {
                (target as ItemSectionDetailBinding).playButton.isEnabled = true
                Unit
            }
            20 -> {
                val activity = target as SplashActivity
                val presenter: StartupPresenter = activity.presenter
                // The consent SDK instance is passed in together with a DeferredAction built with
                // selector 17 and bound to this activity and presenter, as the callback argument
                // of initDidomi.
                presenter.initDidomi(activity, Didomi.getInstance(), DeferredAction(17, activity, presenter))
                Unit
            }
            21 -> {
                (target as c).invoke()
                Unit
            }
            22 -> {
                val manager = target as AudioServiceManager
                // toSeconds truncates, so a position of 125_400 ms is saved as 125 seconds; with
                // no user id nothing is saved.
                val timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(manager.currentPositionMs)
                val userId = manager.userId
                if (userId != null) {
                    // The save runs on the IO scheduler and its outcome is delivered on the main
                    // thread; success goes to AudioProgressSaveAction with the user id and
                    // seconds, and errors go to a consumer that wraps a result handler with
                    // selector 1.
                    val completable: Completable =
                        manager.progressRepository.saveAudioProgress(
                            AudioProgressBO(timeInSeconds.toInt(), System.currentTimeMillis(), userId)
                        ).subscribeOn(
                            io.reactivex.schedulers.Schedulers.io()
                        )
                    completable.enableSharperLog()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            AudioProgressSaveAction(userId, timeInSeconds),
                            AudioServiceConsumer(1, AudioServiceResultHandler(manager, 1))
                        )
                }
                Unit
            }
            23 -> {
                val fragment = target as ScopeFragment
                val isKoinComponent = fragment is KoinComponent
                // Uses the fragment's own Koin when it is a KoinComponent, otherwise the global
                // context; the same choice is made again below when a scope has to be created.
                val koin: Koin = if (isKoinComponent) (fragment as KoinComponent).getKoin() else GlobalContext.get()
                val scopeId: String = fragment.getScopeId()
                val scopeRegistry = koin.scopeRegistry
                // An existing scope under the fragment's scope id is reused, so repeated calls
                // return the same scope and only the first one creates it.
                var scope = scopeRegistry.getScopeOrNull(scopeId)
                if (scope == null) {
                    val scopeArchetype = FragmentScopeArchetype
                    val scopeKoin: Koin = if (isKoinComponent) (fragment as KoinComponent).getKoin() else GlobalContext.get()
                    val newScopeId: String = fragment.getScopeId()
                    // The new scope is qualified by the fragment's runtime class, has the fragment
                    // as its source, and uses the fragment archetype.
                    scope = scopeKoin.createScope(newScopeId, TypeQualifier(fragment::class), fragment, scopeArchetype)
                    // Closing the scope calls the fragment's onCloseScope; the cast expects the
                    // fragment to implement AndroidScopeComponent.
                    val closeCallback = object : ScopeCallback { override fun onScopeClose(scope: Scope) = (fragment as AndroidScopeComponent).onCloseScope() }
                    scope.registerCallback(closeCallback)
                    // Ties the scope's closing to the fragment's lifecycle, so it does not outlive
                    // the fragment.
                    fragment.registerScopeForLifecycle(scope)
                }
                val logger = scope.logger
                val component = fragment.activity as? AndroidScopeComponent
                val parentScope: Scope? = component?.scope
                // Linking to the activity's scope lets this scope also resolve definitions found
                // in the parent; without a parent, only a debug message is logged.
                if (parentScope != null) {
                    logger.debug("Link to parent activity scope: '" + parentScope.id + "'")
                    val scopes = arrayOf(parentScope)
                    // A root scope may not be linked, so this throws IllegalStateException before
                    // linkTo is reached.
                    if (scope.isRoot) {
                        throw IllegalStateException("Can't add scope link to a root scope")
                    }
                    scope.linkTo(*scopes)
                } else {
                    logger.debug("Fragment '" + fragment + "' can't be linked to parent activity scope. No Parent Activity Scope found.")
                }
                // Returns the found or newly created scope; the parent link is attempted again on
                // every call, including when the scope was reused.
                scope
            }
            24 -> {
                val scope = target as Scope
                // Closes the given scope and returns Unit.
                scope.close()
                Unit
            }
            25 -> {
                (target as RecyclerViewAdsAdapter).notifyDataSetChanged()
                Unit
            }
            // Returns a time mark taken now from this time source.
            26 -> (target as AbstractLongTimeSource).markNow()
            27 -> {
                val serializer = target as PolymorphicSerializer<*>
                val serialDescriptors: Array<SerialDescriptor> = arrayOf<SerialDescriptor>()
                // SwitchFunction1 with selector 19 supplies the builder block that adds the
                // descriptor's elements; the descriptor takes no type parameters, and withContext
                // attaches the serializer's base class to it.
                val builder = SwitchFunction1(serializer, 19)
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    *serialDescriptors
                ) { builder.invoke(this) }.withContext(serializer.baseClass)
            }
            // The receiver is expected to be a list whose first element is a KType; the result is
            // that type's classifier.
            28 -> ((target as ArrayList<*>)[0] as KType).classifier
            else -> {
                // The fallback treats the receiver as a SerialDescriptorImpl and returns its hash
                // code, so the value can be computed once and cached by the caller.
                val descriptor = target as SerialDescriptorImpl
                descriptor.hashCode()
            }
        }
    }
}
