/*
 * Hosts the audio player in a bottom sheet dialog. onViewCreated attaches a BottomSheetBehavior to
 * the container's parent, sets its peek height and adds a child BottomPlayerFragment that receives
 * the content URL. While the sheet slides, the callback fades and resizes the mini player inside
 * that child and updates the bottom bar and the shared peek height. At the collapsed and expanded
 * ends it tells AudioServiceManager whether the full player is visible. updatePeekHeight re-runs
 * the peek setup with an extra offset, and togglePlayerLayout lets callers step back from a car
 * layout or collapse the sheet.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logException
import com.dorroria.ondaceroradio.databinding.FragmentAudioPlayerBottomSheetBinding
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.extension.getNavigationBarHeight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioPlayerSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated after the sheet callback is registered. onSlide and
     * updatePeekHeight read it, and reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomPlayerFragment: BottomPlayerFragment
    private var binding: FragmentAudioPlayerBottomSheetBinding? = null
    /**
     * Extra peek in dp. updatePeekHeight multiplies it by the screen density, so 40 at density 2.0
     * gives 80 px. onSlide passes it unscaled to the view model and resets it to 0 when the ad
     * view has no tag.
     */
    @JvmField
    var peekOffset: Int = 0

    /**
     * Resolved again from the container's parent in onViewCreated and updatePeekHeight, and stays
     * null if that container has no parent.
     */
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null
    /**
     * Activity-scoped, so the layout it holds is shared with other screens of the same activity.
     */
    private val playerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    /**
     * Koin resolves it lazily on first access, with parameters built by BottomPlayerSupplier.
     */
    private val audioServiceManager: AudioServiceManager by inject(parameters = { BottomPlayerSupplier(this, 2).invoke() as ParametersHolder })
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only the two settled ends change the full-player flag; dragging, settling and other
        // states leave it as it is.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    audioServiceManager.setFullPlayerVisible(false)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    audioServiceManager.setFullPlayerVisible(true)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val playerFragment = bottomPlayerFragment
            // slideOffset runs from 0 when collapsed to 1 when expanded, so the mini player is
            // opaque at the bottom and transparent at the top.
            val alpha = 1 - slideOffset
            playerFragment.binding?.playerOverlay?.visibility =
                if (playerFragment.isVisible) View.GONE else View.VISIBLE
            // Fade the mini player while sliding and shrink or restore its height near the ends
            playerFragment.binding?.miniPlayer?.let { miniPlayer ->
                miniPlayer.alpha = alpha
                // An alpha below 0.2 means a slideOffset above 0.8; for example 0.9 gives an alpha
                // of 0.1. The mini player height then animates to 0 over 500 ms, and the bottom
                // bar and peek are cleared. Between alpha 0.2 and 0.6 only the alpha changes.
                if (alpha < 0.2f) {
                    val animator = ValueAnimator.ofInt(miniPlayer.measuredHeight, 0)
                    animator.addUpdateListener(HeightUpdateListener(miniPlayer, 0, animator))
                    animator.duration = 500L
                    animator.start()
                    playerFragment.bottomBarPresenter.setBottomBarState(0)
                    playerFragment.audioPlayerViewModel.setPeekHeight(0)
                } else if (alpha > 0.6f) {
                    // An alpha above 0.6, i.e. a slideOffset below 0.4, animates the height back
                    // to the player dimension and gives the bottom bar the navigation height.
                    val playerHeight =
                        miniPlayer.context.resources.getDimensionPixelSize(R.dimen.bottom_player_height)
                    val animator = ValueAnimator.ofInt(miniPlayer.measuredHeight, playerHeight)
                    animator.addUpdateListener(HeightUpdateListener(miniPlayer, playerHeight, animator))
                    animator.duration = 500L
                    animator.start()
                    playerFragment.bottomBarPresenter.setBottomBarState(
                        miniPlayer.context.resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
                    )
                    // The peek offset is published only while the ad view carries a tag.
                    if (playerFragment.adView?.tag != null) {
                        playerFragment.audioPlayerViewModel.setPeekHeight(peekOffset)
                    } else {
                        peekOffset = 0
                    }
                }
            }

            // Exact 0 and 1 mark the fully collapsed and fully expanded ends of the slide.
            if (slideOffset == 0f) {
                audioServiceManager.setFullPlayerVisible(false)
                audioServiceManager.setFullPlayerActive(false)
                val tagValue = playerFragment.adView?.tag
                // With a tagged ad view the player stays visible. Otherwise the peek is cleared
                // and the child is hidden with an ad load requested.
                if (tagValue != null) {
                    playerFragment.applyPlayerState(true, progress = slideOffset)
                } else {
                    audioPlayerViewModel.setPeekHeight(0)
                    playerFragment.applyPlayerState(
                        visible = false,
                        loadAd = true,
                        progress = slideOffset
                    )
                }
            } else if (slideOffset == 1f) {
                audioPlayerViewModel.setPeekHeight(0)
                playerFragment.applyPlayerState(false, progress = slideOffset)
            }
        }
    }
    private val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_audio_player_bottom_sheet, container, false)

        binding = FragmentAudioPlayerBottomSheetBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioServiceManager.setFullPlayerVisible(false)
        audioServiceManager.setFullPlayerActive(false)


        binding?.let { viewBinding ->
            val sheetView = viewBinding.playerContainer
            sheetView.parent?.let { parent ->
                bottomSheetBehavior = BottomSheetBehavior.from(parent as ViewGroup).also {
                    configureBottomSheet(it, 0)
                    // Ignoring gesture insets keeps the system gesture area from being added to
                    // the peek height.
                    it.isGestureInsetBottomIgnored = true
                }
            }
        }


        // A missing argument becomes an empty string, so the child always gets a non-null URL.
        val contentUrl = arguments?.getString("ARG_CONTENT_URL").orEmpty()

        bottomPlayerFragment = BottomPlayerFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_CONTENT_URL", contentUrl)
            }
        }

        try {
            // commitNow adds the child synchronously, so it is attached before the observers below
            // are registered. allowStateLoss lets the commit run even after state has been saved.
            childFragmentManager.commitNow(allowStateLoss = true) {
                add(
                    R.id.fragment_player_container,
                    bottomPlayerFragment,
                    bottomPlayerFragment.javaClass.canonicalName
                )
                setMaxLifecycle(bottomPlayerFragment, Lifecycle.State.RESUMED)

            }
        } catch (e: Exception) {
            // Failures are only logged, and bottomPlayerFragment stays assigned even if it was
            // never added.
            logException(e)
        }

        // Both observers are bound to the view lifecycle, so they stop at onDestroyView. Expansion
        // changes go to BottomSheetStateCallback mode 0 and peek changes to mode 1.
        audioServiceManager.playerExpanded.observe(
            viewLifecycleOwner, Observer<Any?> { BottomSheetStateCallback(this, 0).invoke(it) }
        )
        audioPlayerViewModel.peekHeight.observe(
            viewLifecycleOwner, Observer<Any?> { BottomSheetStateCallback(this, 1).invoke(it) }
        )
    }


    /**
     * Peek height is the player height, plus the navigation height when ARG_HAS_BOTTOM_NAVIGATION
     * is set, plus extraHeight and the navigation bar height. For example, 64 + 56 + 80 + 48 = 248
     * px. Without arguments the peek height is left unchanged.
     */
    private fun configureBottomSheet(behavior: BottomSheetBehavior<*>, extraHeight: Int) {

        // Registers the slide callback each time the sheet is configured.
        behavior.addBottomSheetCallback(bottomSheetCallback)

        arguments?.let { args ->
            val basePeekHeight = if (args.getBoolean("ARG_HAS_BOTTOM_NAVIGATION")) {
                resources.getDimensionPixelSize(R.dimen.bottom_navigation_height) +
                    resources.getDimensionPixelSize(R.dimen.bottom_player_height)
            } else {
                resources.getDimensionPixelSize(R.dimen.bottom_player_height)
            }

            val peekHeight = basePeekHeight + extraHeight
            behavior.peekHeight = peekHeight + (activity?.getNavigationBarHeight() ?: 0)
        }
    }

    /**
     * Returns true only when the sheet is expanded, consuming the action. In that case car layouts
     * switch to their full counterpart and any other layout collapses the sheet. Returns false
     * when the sheet is not expanded or no behavior exists.
     */
    fun togglePlayerLayout(): Boolean {
        return if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            when(playerPresenter.getLayoutData().value){
                BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT -> {
                    playerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
                }
                BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT -> {
                    playerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
                }
                else -> {
                    bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * The extra height is peekOffset converted from dp to px. It is 0 when no track plays or the
     * fragment has no context.
     */
    fun updatePeekHeight(hasPlayingTrack: Boolean) {
        val extraHeight = if (hasPlayingTrack) {
            context?.let { ctx ->
                (peekOffset * ctx.resources.displayMetrics.density).toInt()
            } ?: 0
        } else {
            0
        }

        binding?.let { viewBinding ->
            val sheetView = viewBinding.playerContainer
            sheetView.parent?.let { parent ->
                bottomSheetBehavior = BottomSheetBehavior.from(parent as ViewGroup).also {
                    configureBottomSheet(it, extraHeight)
                    // Applies the playing state to the child only while its ad view has a tag.
                    if (bottomPlayerFragment.adView?.tag != null)
                        bottomPlayerFragment.applyPlayerState(hasPlayingTrack)
                    it.isGestureInsetBottomIgnored = true
                }
            }
        }
    }


}
