/*
 * Handles soft-keyboard editor actions for one of two targets, chosen by the integer type given at
 * construction. For the select-station view, DONE or NEXT hides the keyboard through the
 * InputMethodManager of the hosting activity and consumes the action. For any other type the
 * target is treated as a SearchActivity: SEARCH asks it to hide its keyboard, and the action is
 * still reported as not handled.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorroria.ondaceroradio.ui.search.SearchActivity

import timber.log.Timber

/**
 * Only type 0 selects the select-station branch; any other value casts target to SearchActivity,
 * so a target of the wrong class throws ClassCastException at the cast.
 */
class SelectStationEditorActionListener(
    private val target: KeyEvent.Callback,
    private val type: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (type) {
            SELECT_STATION_VIEW -> {
                val searchStationView = target as SelectStationView

                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT
                ) {
                    // The safe cast gives null when the view's context is not an
                    // AppCompatActivity, and then the keyboard stays open although the action is
                    // still consumed.
                    val activity = searchStationView.context as? AppCompatActivity
                    if (activity != null) {
                        try {
                            val imm = activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager

                            imm.hideSoftInputFromWindow(
                                activity.currentFocus?.windowToken,
                                0
                            )
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }

                    // Returning true marks DONE and NEXT as handled by this listener; every other
                    // action id falls through to false.
                    return true
                }

                false
            }
            else -> {
                val searchActivity = target as SearchActivity
                var handledState = false

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchActivity.hideKeyboard()
                    // Even after hiding the keyboard the result stays false, so the editor's
                    // default handling for SEARCH still runs.
                    handledState = false
                }

                handledState
            }
        }
    }

    companion object {
        private const val SELECT_STATION_VIEW = 0
    }
}
