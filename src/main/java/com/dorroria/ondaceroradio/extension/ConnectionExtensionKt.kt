/*
 * Routes user clicks through a connection check, and shows or dismisses the connection dialogs
 * through one main-thread Handler. Each show function first removes every pending callback and
 * message on that handler, then posts the dialog runnable one second later, so when several
 * requests arrive within that second only the last one shows. The touch, tab and bottom-navigation
 * setups wire shared listener classes whose error callback opens the dialog.
 * dismissConnectionDialogs closes any dialog found under a ConnectionDialogTagEnum tag.
 */
@file:JvmName("ConnectionExtensionKt")
package com.dorroria.ondaceroradio.extension

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.ui.main.MainActivityCallbacks
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum
import com.dorroria.shared.extension.BottomNavSelectListener
import com.dorroria.shared.extension.TabTouchListener
import com.dorroria.shared.extension.ViewTouchListener
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Shared by every function here, so clearing it cancels any dialog still waiting out its delay.
 */
val mainHandler = Handler(Looper.getMainLooper())

/**
 * Installs the listener only when the view's context is itself a FragmentActivity; otherwise the
 * view is left unchanged. function receives null as its optional callback, and the error path
 * opens the dialog with no accept action.
 */
fun View.onCheckConnectionClickListener(function: (((() -> Unit)?) -> Unit?)?) {
    context.let { context ->
        (context as? FragmentActivity)?.let { activity ->
            val showError: ((() -> Unit)?) -> Unit = { accept: (() -> Unit)? ->
                activity.showConnectionErrorDialog(
                    acceptAction = accept
                )
            }
            setOnTouchListener(
                ViewTouchListener(
                    this,
                    { function?.invoke(null) },
                    { showError(null) }
                )
            )
        }
    }
}

fun FragmentActivity.showConnectionErrorDialog(
    acceptAction: (() -> Unit)? = null,
) {
    mainHandler.removeCallbacksAndMessages(null)
    // A null accept action becomes a no-op lambda, so the runnable always has one.
    mainHandler.postDelayed(ConnectionDialogRunnable(this, acceptAction ?: {}, 0), 1_000)
}

fun FragmentActivity.showConnectionErrorDelayedWithAction(
    acceptAction: () -> Unit,
    cancelAction: (() -> Unit)? = null
) {
    mainHandler.removeCallbacksAndMessages(null)
    mainHandler.postDelayed(ConnectionDialogWithCancelRunnable(this, acceptAction, cancelAction), 1_000)
}

/** The same, for actions that are the code's dispatcher objects (functions that return a value). */
@JvmName("showConnectionErrorDelayedWithValueAction")
fun FragmentActivity.showConnectionErrorDelayedWithAction(acceptAction: () -> Any?, cancelAction: (() -> Any?)?) =
    showConnectionErrorDelayedWithAction({ acceptAction(); Unit }, cancelAction?.let { action -> { action(); Unit } })

/**
 * The action runs at once when the activity is connected; otherwise the connection dialog is shown
 * with the action as its accept action.
 */
fun FragmentActivity.checkConnectionAndRun(action: () -> Unit, cancelAction: (() -> Unit)?) {
    // A FragmentActivity that is not a BaseConnectionActivity yields null here, so it always takes
    // the dialog path.
    if ((this as? BaseConnectionActivity)?.isConnected() == true) {
        action()
    } else {
        showConnectionErrorDelayedWithAction(action, cancelAction)
    }
}

fun FragmentActivity.showConnectionAlert(acceptAction: (() -> Unit)?) {
    showConnectionErrorDialog(acceptAction)
}

fun TabLayout.Tab.onTabCheckConnectionClickListener() {
    view.context?.let { context ->
        (context as? FragmentActivity)?.let { activity ->
            view.setOnTouchListener(
                TabTouchListener(
                    item = view,
                    callback = { activity.showConnectionErrorDialog() }
                )
            )
        }
    }
}

/** The tabs' name for the connection check of a tab click. */
fun TabLayout.Tab.setTabConnectionCheck() = onTabCheckConnectionClickListener()

/**
 * Passing true also cancels a dialog that was posted but has not appeared yet.
 * executePendingTransactions runs after each tag so the dismissal is applied before the method
 * returns, and any failure is logged instead of thrown.
 */
fun FragmentActivity.dismissConnectionDialogs(removePendingRunnables: Boolean = false) {
    try {
        if (removePendingRunnables) {
            mainHandler.removeCallbacksAndMessages(null)
        }
        val fragmentManager = supportFragmentManager
        ConnectionDialogTagEnum.values().forEach { enumValue ->
            (fragmentManager.findFragmentByTag(enumValue.tag) as? DialogFragment)?.run {
                dismissAllowingStateLoss()
            }
            fragmentManager.executePendingTransactions()
        }
    } catch (e: Exception) {
        logError(e)
    }
}

/**
 * callbacks is forced non-null, so a null value throws once the context is a FragmentActivity. The
 * search destination is the only repeated page passed.
 */
fun BottomNavigationView.onBottomBarCheckConnectionClickListener(callbacks: MainActivityCallbacks?,
                                                                 alwaysClick: List<Int>) {
    context?.let { context ->
        (context as? FragmentActivity)?.let { activity ->
            val showError: ((() -> Unit)?) -> Unit = { accept: (() -> Unit)? ->
                activity.showConnectionErrorDialog(
                    acceptAction = accept
                )
            }
            this.setOnItemSelectedListener(
                BottomNavSelectListener(
                    alwaysExec = alwaysClick,
                    repeatedPages = listOf(R.id.bottomNavSearchDest),
                    navView = this,
                    doCall = callbacks!!,
                    callback = { showError(null) }
                )
            )
        }
    }
}
