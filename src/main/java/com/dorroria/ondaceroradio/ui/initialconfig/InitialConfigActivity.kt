/*
 * Hosts the first-run configuration flow and turns the presenter's navigation values into screen
 * changes. onCreate binds the layout, observes the presenter's navigation LiveData and asks for
 * NOTIFICATIONS_CONFIG as the first step. When the current fragment is the station selector, the
 * options menu gets a "more" icon whose click listener is set in onCreateOptionsMenu and then
 * replaced in onPrepareOptionsMenu. showPopup builds a popup with skip and help entries, and the
 * popupShown flag stops a second one from opening. The popup window is dismissed and released in
 * onDestroy.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityInitialConfigBinding
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl.InitialConfigNavigationEnum
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.InitialConfigStationSelectorFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InitialConfigActivity : OndaCeroBaseActivity() {

    /**
     * Resolved through Koin on first access. LazyThreadSafetyMode.NONE does no locking, so every
     * access has to come from one thread.
     */
    @JvmField
    val presenterLazy: Lazy<InitialConfigPresenter> =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel<InitialConfigPresenterImpl>() }

    /**
     * Decides whether the options menu callbacks add the station selector menu. While it holds any
     * other fragment, or null, both callbacks only defer to super.
     */
    @JvmField
    var currentFragment: Fragment? = null

    /**
     * Kept so onPrepareOptionsMenu can swap the listener on the icon that onCreateOptionsMenu
     * found.
     */
    @JvmField
    var menuActionIcon: ImageView? = null

    /**
     * At most one popup is referenced at a time. showPopup dismisses the old one before creating a
     * new one, and onDestroy releases it.
     */
    @JvmField
    var popupWindow: PopupWindow? = null

    /**
     * Once this is true, showPopup returns at once. Nothing in this class sets it back to false.
     */
    @JvmField
    var popupShown = false



    override fun onConnectionReady() = Unit

    companion object {
        const val START_STEP = 0
    }

    /**
     * With no menu item, no action view or no icon, the safe-call chain gives null. In that case
     * no listener is attached and menuActionIcon is reset to null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentFragment is InitialConfigStationSelectorFragment) {
            menuInflater.inflate(R.menu.menu_station_selector, menu)

            val item = menu.findItem(R.id.actionbar_more)
            val actionView = item?.actionView
            val icon = actionView?.findViewById<ImageView>(R.id.iv_menu_more)
            icon?.setOnClickListener(
                InitialConfigClickListener(
                    this,
                    1
                )
            )
            menuActionIcon = icon
        }

        // Returns super's result whether or not the station selector menu was inflated.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The framework calls this after onCreateOptionsMenu and again each time the menu is
     * invalidated. The icon therefore ends up with the listener built with 0, not the one built
     * with 1.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (currentFragment is InitialConfigStationSelectorFragment) {
            menuActionIcon?.setOnClickListener(
                InitialConfigClickListener(
                    this,
                    0
                )
            )
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * anchor is used only for its resources and as the parent for showAtLocation. The popup
     * position is set by gravity and offsets, not by where the anchor is drawn.
     */
    fun showPopup(anchor: View) {
        if (!popupShown) {

            // Dismissing before replacing keeps an earlier window from staying on screen without
            // any reference to it.
            popupWindow?.dismiss()
            popupWindow = null

            // A null root means the layout's own root params are ignored. The popup size comes
            // only from the popup_width and popup_height dimensions.
            val popupView = layoutInflater.inflate(R.layout.popup_station_selector, null)
            val width = resources.getDimensionPixelSize(R.dimen.popup_width)
            val height = resources.getDimensionPixelSize(R.dimen.popup_height)
            // Passing true makes the popup focusable, so it takes key events, including back,
            // while it is shown.
            val window = PopupWindow(popupView, width, height, true)

            window.apply {
                isOutsideTouchable = true
                setFinishOnTouchOutside(true)

                animationStyle = android.R.style.Animation_InputMethod

                // Inside this block, post, findViewById and setOnClickListener all act on the
                // popup's content view, not on the activity.
                contentView.apply {
                    post(androidx.lifecycle.ActionRunner(this@InitialConfigActivity, 3))
                    val skipMenu: TextView =
                        findViewById(R.id.popup_station_selector_menu_station_selector_skip)
                    skipMenu.setOnClickListener(
                        InitialConfigClickListener(
                            this@InitialConfigActivity,
                            2
                        )
                    )
                    val helpMenu: TextView =
                        findViewById(R.id.popup_station_selector_menu_station_selector_help)
                    helpMenu.setOnClickListener(
                        InitialConfigClickListener(
                            this@InitialConfigActivity,
                            3
                        )
                    )

                    // The whole content view gets its own listener, built with 4. This is separate
                    // from the skip (2) and help (3) entries.
                    setOnClickListener(
                        InitialConfigClickListener(
                            this@InitialConfigActivity,
                            4
                        )
                    )
                }

                setOnDismissListener(InitialConfigDismissListener(this@InitialConfigActivity, 0))

                // Sets the window type before showAtLocation, so it applies to the window being
                // shown. The popup then sits at the top end of the window, pushed down by
                // popup_top_margin.
                windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                showAtLocation(
                    anchor,
                    Gravity.TOP or Gravity.END, 0, anchor.resources.getDimensionPixelSize(
                        R.dimen.popup_top_margin
                    )
                )

            }

            // Saved only after showAtLocation returns, so a failure while showing leaves
            // popupWindow null and popupShown false.
            popupWindow = window
            popupShown = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityInitialConfigBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }



        // The observer is tied to this activity's lifecycle, so navigation values arrive only
        // while it is at least started and stop after destroy.
        presenterLazy.value.navigationLiveData.observe(this, androidx.lifecycle.CaseDispatcher(this, 12)::invoke)

        // This runs on every onCreate, including re-creation with the same ViewModel. The flow is
        // therefore always sent back to NOTIFICATIONS_CONFIG.
        presenterLazy.value.navigateTo(InitialConfigNavigationEnum.NOTIFICATIONS_CONFIG)
    }

    /**
     * Dismissing here stops the popup from outliving the window it is attached to.
     */
    override fun onDestroy() {
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroy()
    }


}
