/*
 * Packs one deferred action into a Runnable. The integer a picks a branch of run(), and b, c and d
 * carry that branch's target and arguments as untyped values, which the branch casts back. The
 * branches show a wifi-only playback dialog, place and start tooltips, switch the main screen's
 * fragments, load a floor ad and drive a pulsing animation. Others feed an audio browse tree,
 * forward ExoPlayer event dispatchers to their listeners, settle Guava futures and report to
 * Crashlytics. Each instance holds only its four values, so the caller must pass them in the types
 * the chosen branch casts to.
 */
package androidx.work.impl

import android.animation.AnimatorSet
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import androidx.work.impl.model.generationalId

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.databinding.ActivityProgramDetailBinding
import com.dorroria.ondaceroradio.databinding.ActivitySectionDetailBinding
import com.dorroria.ondaceroradio.databinding.CustomviewTooltipBinding
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.extension.dismissConnectionDialogs
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipView
import com.dorroria.ondaceroradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.MainOnDemandTabAction
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.programdetail.adapter.ProgramDetailViewPagerAdapter
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.extension.getFragmentAt
import com.dorroria.shared.utils.PulsingAnimatorListener
import com.dorroria.ondaceroradio.R
import com.devbrackets.android.exomedia.service.AudioService
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.protobuf.MessageLite


import dispatch.DelayedInitTask

import timber.log.Timber

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.Semaphore


/**
 * Runnable whose action is selected by [a]; [b], [c] and [d] are the values that action works on.
 */
class b_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Builds the future-chaining action with code 13. The target future goes to b, the source
     * future to c and the function to d, so the parameter order here differs from the stored field
     * order.
     */
    constructor(
        c: ListenableFuture<*>,
        b: SettableFuture<*>,
        d: AsyncFunction<*, *>
    ) : this(b, 13, c, d)

    /**
     * Each branch casts b, c and d to its own types, so a mismatch between code and values shows
     * up only here, as a ClassCastException on whatever thread runs this. Any code without its own
     * branch, including negative values and values above 28, falls to the pulsing-animation else
     * branch.
     */
    override fun run() {
        when (a) {
            0 -> Unit
            1 -> {
                // Show PlayOnlyWifiDialog
                (b as FragmentActivity).run {
                    val onPositiveButton = this@b_2.c as Function0<Unit>
                    val onNegativeButton = this@b_2.d as Function0<Unit>
                    // Connection dialogs already on screen are dismissed first, passing false, so
                    // the new dialog is not stacked on top of them.
                    dismissConnectionDialogs(false)
                    // Any exception while building or showing the dialog is logged through
                    // logWithContext and swallowed, so run() still returns normally.
                    try {
                        val playOnlyDialog = PlayOnlyWifiDialog(
                            onPositiveButton,
                            onNegativeButton
                        )
                        playOnlyDialog.showDialog(supportFragmentManager)
                    } catch (e: Exception) {
                        logWithContext(e)
                    }
                }
            }
            2 -> {
                val tooltipView = b as TooltipView
                var isBelow = true
                val showOnBelow: Rect = c as Rect
                val binding: CustomviewTooltipBinding = d as CustomviewTooltipBinding
                tooltipView.binding?.let {
                    val below = it.tooltipArrowTop
                    val top = it.tooltipArrowBottom
                    // The tooltip goes below the anchor when the anchor's vertical centre lies in
                    // the upper half of the screen. Example: with heightPixels 1920 the midline is
                    // 960, so an anchor centred at y 400 gives true and one centred at 1500 gives
                    // false.
                    isBelow = showOnBelow.centerY() < tooltipView.getResources().getDisplayMetrics().heightPixels / 2
                    it.tooltipContainer.also { tooltip ->
                        run {
                            // When below, the container's top sits at the anchor's bottom edge.
                            // When above, the container's bottom meets the anchor's top, which
                            // needs the measured height; a container not yet measured reports 0
                            // and ends with its top at the anchor's top.
                            tooltip.setTranslationY(if (isBelow) showOnBelow.bottom.toFloat() else showOnBelow.top - tooltip.getMeasuredHeight().toFloat())
                        }
                    }
                    (if (isBelow) {
                        // Exactly one of the two arrows stays visible, and the if expression
                        // yields that arrow so it alone is moved horizontally.
                        below.setVisibility(View.VISIBLE)
                        top.setVisibility(View.GONE)
                        below
                    } else {
                        top.setVisibility(View.VISIBLE)
                        below.setVisibility(View.GONE)
                        // The chosen arrow is shifted to the anchor's centerX, less half of one
                        // dimension resource, less tooltip_margin. Example: a centre of 540 px, a
                        // dimension of 24 px and a margin of 16 px give 540 - 12 - 16 = 512.
                        top
                    }).also { selectedPointer ->
                        selectedPointer.setTranslationX(
                            showOnBelow.centerX().toFloat()
                                    - (tooltipView.getContext().getResources().getDimensionPixelSize(
                                2131166851).toFloat() / 2f)
                                    - tooltipView.getContext().getResources().getDimensionPixelSize(
                                R.dimen.tooltip_margin).toFloat()
                        )
                    }
                }
                // The fade-in runs after placement. It also runs when tooltipView.binding is null
                // and no placement took place.
                binding.tooltipRoot.animate().alpha(1f).start()
            }
            3 -> {
                (b as MainActivity).run {
                    val newFragment: Fragment = this@b_2.c as Fragment
                    val navigationType: OnDemandTabTypeEnum? = this@b_2.d as OnDemandTabTypeEnum?
                    val NO_SELECTION_INDEX = MainActivity.NO_SELECTION_INDEX
                    // The predicate ignores its element. So fragmentTop is non-null exactly when
                    // the manager holds at least one fragment and the current top fragment's tag
                    // equals the new fragment's canonical class name, meaning that screen is
                    // already on top.
                    val fragmentManager = supportFragmentManager
                    val fragmentTop = fragmentManager.getFragments()
                        .firstOrNull { newFragment.javaClass.canonicalName == currentTopFragment?.getTag() }
                    if (fragmentTop != null) {
                        // With the screen already on top nothing is added or shown. The presenter
                        // is only sent the class name, and only while the activity is not resumed.
                        if (!isResumed) {
                            getMainPresenter().sendTag(newFragment.javaClass.canonicalName!!)
                        }
                        return@run
                    }
                    // Reuse candidate: the last fragment in the manager whose tag equals the new
                    // fragment's tag. Fragments added below are tagged with their canonical class
                    // name.
                    val favIndex = fragmentManager.getFragments()
                        .lastOrNull { it.getTag() == newFragment.getTag() }
                    if (favIndex != null) {
                        (favIndex as? OnDemandFragment)?.run {
                            selectTab(navigationType)
                        }
                        // replaceFragment is called on the found instance before the tracking
                        // check, so the found fragment is shown whether or not it is trackable.
                        replaceFragment(favIndex)
                        (favIndex as? MainTrackeableFragment)?.run {
                            setTrackingEnabled(false)
                        }?.let {
                            // Only a reused MainTrackeableFragment ends the branch here, and
                            // currentTopFragment then records newFragment rather than the reused
                            // instance. Any other reused fragment falls through, and newFragment
                            // is still set up and added below.
                            currentTopFragment = newFragment
                            return@run
                        }
                    }
                    // The arguments are replaced with a new Bundle. ARG_NAVIGATION_TYPE is set
                    // only when a navigation type was given, so a null type leaves the bundle
                    // empty.
                    Bundle().apply {
                        navigationType?.also {
                            putSerializable("ARG_NAVIGATION_TYPE", it)
                        }
                    }.also { bundle ->
                        newFragment.setArguments(bundle)
                    }
                    // A new on demand fragment selects that tab once its tabs have loaded.
                    (newFragment as? OnDemandFragment)?.mainTabsCallback = MainOnDemandTabAction(false, this, navigationType)
                    if (!newFragment.isAdded()) {
                        Timber.i("try addFragment $newFragment")
                        // Failures while adding are logged and not rethrown. currentTopFragment
                        // then keeps the fragment shown before.
                        try {
                            // A HomeFragment already held under its class-name tag is removed with
                            // commitNow, so the removal is finished before the add transaction
                            // below is built.
                            if (newFragment is HomeFragment) {
                                // Check if already exists and remove it
                                fragmentManager.findFragmentByTag(HomeFragment::class.java.canonicalName)
                                    ?.also {
                                        fragmentManager.beginTransaction()
                                            .apply {
                                                remove(it)
                                            }.also { ft ->
                                                ft.commitNow()
                                            }
                                    }
                            }
                            // One transaction hides the previous top fragment and caps it at
                            // STARTED. It then adds the new fragment into the container with the
                            // given id, under its class name, and caps it at RESUMED.
                            val selectedIndex = fragmentManager.beginTransaction()
                            currentTopFragment?.also {
                                selectedIndex.hide(it)
                                    .setMaxLifecycle(it, Lifecycle.State.STARTED)
                            }
                            selectedIndex.add(
                                2131362297,
                                newFragment,
                                newFragment.javaClass.canonicalName
                            )
                            // commit is asynchronous, so currentTopFragment is updated below
                            // before the fragment is actually attached.
                            selectedIndex.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
                                .also{ fragmentTransaction ->
                                    fragmentTransaction
                                .commit()
                                }
                        } catch (e: Exception) {
                            logWithContext(e)
                            return@run
                        }
                    } else {
                        // For a fragment already added, replaceFragment shows it and tracking is
                        // turned off when it is a MainTrackeableFragment.
                        replaceFragment(newFragment)
                        (newFragment as? MainTrackeableFragment)?.run {
                            setTrackingEnabled(false)
                        }
                    }
                    currentTopFragment = newFragment
                }
            }
            4 -> {
                (b as AudioFullPlayerFragment).run {
                    val binding = this@b_2.c as FragmentAudioFullPlayerBinding
                    val tooltipScreenVO = this@b_2.d as TooltipScreenVO
                    // The tooltips anchor on the primary and secondary tooltip buttons in list
                    // order. showTooltips is called before startTooltips, and both get the same
                    // presenter.
                    tooltipManager.value.also { manager: TooltipManager ->
                        run {
                            manager.showTooltips(
                                activity,
                                tooltipPresenter.value,
                                binding.root,
                                tooltipScreenVO,
                                mutableListOf<View>(binding.tooltipButtonPrimary, binding.tooltipButtonSecondary)
                            )
                            manager.startTooltips(
                                tooltipPresenter.value
                            )
                        }
                    }
                }
            }
            5 -> {
                (b as BottomPlayerFragment).run {
                    val publisherHeaderTagId: String = this@b_2.c as String
                    val adAbTestContainer: FrameLayout = this@b_2.d as FrameLayout
                    // Nothing happens unless the ad view exists and already has sizes. In that
                    // case ads are re-enabled and a floor ad is requested with the live station
                    // name, null when there is none, and a string made of a fixed prefix plus
                    // publisherHeaderTagId. On completion, a DeferredAction with code 8 receives
                    // this fragment and the container.
                    adView?.adSizes?.let { sizes: Array<AdSize> ->
                        adsDisabled = false
                        adView?.also { adManagerAdView ->
                            adManagerAdView.loadAdRequest(AdTypeEnum.FLOOR_AD,
                                sizes, signalPresenter.stationLive.value?.name,
                                "https://www.radio.example" + publisherHeaderTagId,
                                completion = { DeferredAction(8, this,
                                    adAbTestContainer).invoke() })
                        }
                    }
                }
            }
            6 -> {
                (b as LiveFullPlayerFragment).run {
                    val binding = this@b_2.c as FragmentLiveFullPlayerBinding
                    val tooltipScreenVO = this@b_2.d as TooltipScreenVO
                    tooltipManager.also { manager: TooltipManager ->
                        run {
                            // Four anchors in this order: the to-start control, the play button
                            // container, the sleep mode button and the car button.
                            manager.showTooltips(
                                activity,
                                tooltipPresenter,
                                binding.root,
                                tooltipScreenVO,
                                mutableListOf<View>(
                                    binding.livePlayerToStart,
                                    binding.livePlayerPlayButtonContainer,
                                    binding.buttonFragmentLivePlayerEnableSleepMode,
                                    binding.buttonFragmentLivePlayerEnableCar
                                )
                            )
                            manager.startTooltips(
                                tooltipPresenter
                            )
                        }
                    }
                }
            }
            7 -> {
                (b as ActivityProgramDetailBinding).run {
                    val activity = this@b_2.c as ProgramDetailActivity
                    val tooltipManager = activity.tooltipManager
                    // The tooltip anchors on the play button of the first row of the pager's
                    // current page. The list and button ids depend on which of the two page
                    // fragment types is current. Any other page type, a missing list, a first row
                    // not laid out or a missing button skips the tooltip silently.
                    val tooltipScreenVO = this@b_2.d as TooltipScreenVO
                    (programDetailViewPager.adapter as ProgramDetailViewPagerAdapter).getFragmentAt(
                        activity.supportFragmentManager,
                        programDetailViewPager.currentItem
                    )?.also { fragment ->
                        (if (fragment is FullProgramsFragment) {
                            activity.binding.root.findViewById<RecyclerView>(
                                2131362844
                            )?.layoutManager
                        } else (fragment as? ProgramNotedAudiosFragment)?.let {
                            activity.binding.root.findViewById<RecyclerView>(
                                2131362845
                            )?.layoutManager
                        })?.also { layoutManager ->
                            layoutManager.findViewByPosition(0)?.also { view ->
                                run {
                                    (if (fragment is FullProgramsFragment) {
                                        view.findViewById<ImageButton>(2131362310)
                                    } else (fragment as? ProgramNotedAudiosFragment)?.let {
                                        view.findViewById<ImageButton>(2131362784)
                                    })?.also { playButton ->
                                        run {
                                            tooltipManager.also { manager ->
                                                run {
                                                    // The window's decor root view, not the binding
                                                    // root, is passed as the parent the tooltips are
                                                    // shown in.
                                                    manager.showTooltips(
                                                        activity,
                                                        activity.tooltipPresenter,
                                                        activity.window.peekDecorView().rootView as ViewGroup,
                                                        tooltipScreenVO,
                                                        mutableListOf<View>(playButton)
                                                    )
                                                    manager.startTooltips(
                                                        activity.tooltipPresenter
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            8 -> {
                (b as ActivitySectionDetailBinding).run {
                    val activity = this@b_2.c as SectionDetailActivity
                    val tooltipManager = activity.tooltipManager
                    val tooltipScreenVO = this@b_2.d as TooltipScreenVO
                    // Same as code 7 but with a single list: the anchor is the play button in the
                    // first laid-out row of the section list. A null layout manager, row or button
                    // ends the branch without a tooltip.
                    sectionDetailRecyclerView.layoutManager?.also { layoutManager ->
                        layoutManager.findViewByPosition(0)?.also { view ->
                            run {
                                view.findViewById<ImageButton>(
                                    2131362920)?.also { playButton ->
                                    run {
                                        tooltipManager.also { manager ->
                                            run {
                                                manager.showTooltips(
                                                    activity,
                                                    activity.tooltipPresenter,
                                                    activity.window.peekDecorView().rootView as ViewGroup,
                                                    tooltipScreenVO,
                                                    mutableListOf<View>(playButton)
                                                )
                                                manager.startTooltips(
                                                    activity.tooltipPresenter
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            9 -> {
                (b as AudioService).run {
                    val parentId: String = this@b_2.c as String
                    val mediaItems: List<MediaMetadataCompat> =
                        this@b_2.d as List<MediaMetadataCompat>
                    // The parent id is marked available and its children are stored in the browse
                    // tree before p is called with that id.
                    browseTree.setAvailable(parentId,
                        true)
                    Log.i(AudioService.TAG,
                        "added ROOT children program detail " + mediaItems.size)
                    browseTree.putChildren(parentId,
                        mediaItems)
                    p(parentId)
                    // When a different, non-empty parent id was added last, p is called a second
                    // time with the result of n().
                    if (lastAddedToBrowse.isNotEmpty() && lastAddedToBrowse != parentId) {
                        Log.d(AudioService.TAG,
                            "onReceive lastAddedToBrowse != parentMediaId $lastAddedToBrowse")
                        p(n())
                    }
                }
            }
            10 -> {
                // Cases 10 to 28 are library callbacks: b, c and d go to the listener or helper named. The
                // types each case casts to are the contract for the matching constructor call.
                (b as AudioRendererEventListener.EventDispatcher).inputFormatChanged(
                    c as Format,
                    d as DecoderReuseEvaluation)
            }
            // The dispatcher supplies the window index and the media period id, c is the listener
            // and d is the error passed on.
            11 -> {
                (c as DrmSessionEventListener).onDrmSessionManagerError((b as DrmSessionEventListener.EventDispatcher).windowIndex,
                    (b as DrmSessionEventListener.EventDispatcher).mediaPeriodId,
                    d as Exception)
            }
            12 -> {
                (c as MediaSourceEventListener).onDownstreamFormatChanged((b as MediaSourceEventListener.EventDispatcher).windowIndex,
                    (b as MediaSourceEventListener.EventDispatcher).mediaPeriodId,
                    d as MediaLoadData)
            }
            // Matches the secondary constructor. The future in b completes with whatever the async
            // transform of c by d produces, and Guava's setFuture carries that future's failure or
            // cancellation over as well.
            13 -> {
                (b as SettableFuture<Any>).setFuture(Util.transformFutureAsync<Any, Any>(c as ListenableFuture<Any>,
                    d as AsyncFunction<Any, Any>))
            }
            14 -> {
                val future = b as SettableFuture<Any?>
                try {
                    // A cancelled future skips the runnable entirely. Otherwise the future
                    // receives d after c runs, and any Throwable thrown by c, Errors included,
                    // becomes the future's exception instead of propagating.
                    if (!future.isCancelled) {
                        (c as Runnable).run()
                        future.set(d)
                    }
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            15 -> {
                (b as VideoRendererEventListener.EventDispatcher).inputFormatChanged(
                    c as Format,
                    d as DecoderReuseEvaluation)
            }
            // The custom keys are set before the exception is logged, so the report carries them.
            16 -> {
                (b as CrashlyticsCore).setCustomKeys(d as Map<String, String>)
                (b as CrashlyticsCore).logException(c as Throwable)
            }
            17 -> Unit
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            // c is the key and d the value handed to the consumer.
            27 -> {
                (b as BiConsumer<String, Any>).accept(
                    c as String,
                    d as Any)
            }
            28 -> {
                Unit
            }
            else -> {
                (b as PulsingAnimatorListener).run {
                    val toggleAnimation = this@b_2.c as AnimatorSet
                    val rootView = this@b_2.d as View
                    // The listener's pulseCount alternates the behaviour. Even counts start the
                    // animation set at once; odd counts post a DelayedInitTask holding the set and
                    // 10, run after 1000 ms. Example: counts 0, 1 and 2 give start, delayed,
                    // start.
                    if (pulseCount % 2 == 0) {
                        toggleAnimation.start()
                    } else {
                        rootView.postDelayed(DelayedInitTask(toggleAnimation,
                            10), 1000L)
                    }
                    // The count is incremented after either path, so each run flips its parity.
                    pulseCount++
                }
            }
        }
    }
}
