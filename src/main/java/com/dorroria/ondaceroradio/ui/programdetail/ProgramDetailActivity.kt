/*
 * Shows the detail screen for one radio program, opened with a detail URL, a deeplink flag and an
 * optional tab id carried as intent extras. When the audio connection is ready, the activity loads
 * the program through its presenter and attaches the audio service. onCreate sets up edge-to-edge
 * drawing, back and toolbar-home handling, and a view pager whose tab titles follow each
 * position's tab type. It then registers LiveData observers for presenter and player state. The
 * playerExpanded observer is added in onResume and removed in onPause, so it runs only while the
 * screen is in the foreground.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityProgramDetailBinding
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.programdetail.adapter.ProgramDetailViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramDetailActivity : OndaCeroBaseActivity() {

  companion object {
    /**
     * The extra keys must match the ones read in onConnectionReady. A null deeplinkTabId is still
     * stored, as a null String extra.
     */
    fun createIntent(
      context: Context,
      programDetailUrl: String,
      deeplinkTabId: String? = null,
      fromDeeplink: Boolean = false
    ): Intent =
      Intent(context, ProgramDetailActivity::class.java)
        .apply {
          putExtra("ARG_PROGRAM_DETAIL_URL", programDetailUrl)
          putExtra("ARG_FROM_DEEPLINK", fromDeeplink)
          putExtra("ARG_DEEPLINK_TAB_ID", deeplinkTabId)
        }

    /**
     * Uses the defaults, so no tab id is sent and fromDeeplink is false.
     */
    fun start(context: Context, programDetailUrl: String) {
      val intent = createIntent(context, programDetailUrl)
      context.startActivity(intent)
    }
  }

  /**
   * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivityProgramDetailBinding
  /**
   * Stays null until something assigns a sheet. The back callback checks it on every back press.
   */
  internal var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
  internal var isActive = true
  /**
   * The Koin viewModel delegates are lazy and lifecycle-scoped, so each presenter is created on
   * first access and survives configuration changes.
   */
  internal val programDetailPresenter: ProgramDetailPresenter by viewModel<ProgramDetailPresenterImpl>()
  val favoritesPresenter by viewModel<FavoritesPresenterImpl>()
  internal val contactDetailPresenter: ContactDetailPresenter by viewModel<ContactDetailPresenterImpl>()
  val tooltipPresenter: TooltipPresenter by viewModel<TooltipPresenterImpl>()
  val tooltipManager: TooltipManager by inject()
  internal val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()

  internal var fromDeeplink = false
  /**
   * Enabled from construction, so it takes every back press once it is registered in onCreate.
   */
  internal val onBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      val sheetDialogFragment = audioPlayerSheet
      // Back finishes the activity when no player sheet is attached, or when togglePlayerLayout
      // returns false.
      if (sheetDialogFragment == null || sheetDialogFragment.togglePlayerLayout().not()) {
        finish()
      }
    }
  }

  /**
   * A missing URL skips the load, but attach and the signal update still run. The load always
   * passes false as its fromDeeplink argument. noMediaItems is true only when mediaItems holds no
   * value.
   */
  override fun onConnectionReady() {
    intent.getStringExtra("ARG_PROGRAM_DETAIL_URL")?.let {
      programDetailPresenter.loadProgramDetail(it, false)
    }
    fromDeeplink = intent.getBooleanExtra("ARG_FROM_DEEPLINK", false)
    audioServiceManager.attach(fromDeeplink, this)
    signalPresenter.updateSignal(
      firstSetup = false,
      noMediaItems = audioServiceManager.mediaItems.value == null
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Content draws behind the system bars, so the layout must handle insets itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Bound to this lifecycle owner, so the callback is removed when the activity is destroyed.
    onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

    addMenuProvider(object : MenuProvider {
      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

      override fun onPrepareMenu(menu: Menu) {}

      override fun onMenuClosed(menu: Menu) {}

      // With the "PROGRAM_DETAIL_ACTION" action, home opens MainActivity and closes this screen.
      // With no action, it behaves like back.
      override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
          when (intent?.action) {
            "PROGRAM_DETAIL_ACTION" -> {
              MainActivity.launch(14, this@ProgramDetailActivity)
              finish()
            }
            null -> {
              // Goes through onBackPressedCallback, so an attached player sheet gets the first
              // chance to handle it.
              onBackPressedDispatcher.onBackPressed()
            }
            // Any other action leaves the item unhandled.
            else -> {}
          }
        }
        // Returns false even when handled, so the item is not marked as consumed.
        return false
      }
    })
    binding = ActivityProgramDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val adapter = ProgramDetailViewPagerAdapter(this).apply {
      program = null
    }
    binding.viewPager.apply {
      this.adapter = adapter
    }
    // The lambda runs once for each page position when the mediator attaches. CONTENTS_TAB and
    // REPEATS_TAB share one title, and a position with no tab gets empty text.
    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
      tab.text =
        when (adapter.getTabForPosition(position)) {
          ProgramContentTab.PROGRAM_TAB -> getString(R.string.tab_title_program)
          ProgramContentTab.SHOW_TAB -> getString(R.string.tab_title_show)
          ProgramContentTab.CONTENTS_TAB -> getString(R.string.tab_title_more_shows)
          ProgramContentTab.REPEATS_TAB -> getString(R.string.tab_title_more_shows)
          ProgramContentTab.PODCASTS_TAB -> getString(R.string.tab_title_episodes)
          ProgramContentTab.DAYS_TAB -> getString(R.string.tab_title_days)
          null -> ""
        }
    }.attach()

    // Each observer is bound to this activity's lifecycle and receives the activity plus a
    // distinct number from 1 to 6.
    contactDetailPresenter.dismissLiveData.observe(this, ProgramDetailObserverFunction(this, 1))
    programDetailPresenter.programDetailState.observe(this, ProgramDetailObserverFunction(this, 2))
    signalPresenter.signalState()
      .observe(this, ProgramDetailObserverFunction(this, 3))
    audioServiceManager.playerStatus
      .observe(this, ProgramDetailObserverFunction(this, 4))
    tooltipPresenter.getPendingTooltipScreens().observe(this, ProgramDetailObserverFunction(this, 5))
    ratingPresenter.ratingResult.observe(this, ProgramDetailObserverFunction(this, 6))
  }

  override fun onPause() {
    super.onPause()
    // removeObservers(this) drops every playerExpanded observer bound to this owner.
    audioServiceManager.playerExpanded.removeObservers(this)
  }

  override fun onResume() {
    super.onResume()
    // Added again on every resume. Because onPause removes it, at most one of these observers is
    // attached at a time.
    audioServiceManager.playerExpanded.observe(this, ProgramDetailObserverFunction(this, 0))

  }

}
