package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.Fragment
import com.dorroria.shared.extension.ShowLoadingScreenListener

/*
 * The loading-screen steps the screens call under several names: the "show" ones run first thing in
 * onViewCreated, the "hide" ones once the content is on screen. Showing hooks ShowLoadingScreenListener
 * on the view's next draw; hiding is dismissLoading (HideLoadingScreenListener after the next layout).
 */

/** Loading screen on: ShowLoadingScreenListener runs before the fragment's view next draws. */
fun Fragment.showLoading() {
    view?.viewTreeObserver?.addOnPreDrawListener(ShowLoadingScreenListener(this))
}

fun Fragment.setupFragment(fragment: Fragment = this) = fragment.showLoading()

fun Fragment.setupView(fragment: Fragment = this) = fragment.showLoading()

fun Fragment.prepareScreen() = showLoading()

fun Fragment.onFragmentViewCreated() = showLoading()

fun Fragment.setupToolbar() = showLoading()

fun Fragment.trackFragment() = showLoading()

/** Loading screen off, once the content is laid out. */
fun Fragment.hideLoading() = dismissLoading()

fun Fragment.hideProgress() = dismissLoading()

fun Fragment.onContentLoaded() = dismissLoading()

fun Fragment.loadingImageView() = dismissLoading()

fun Fragment.onFragmentResumed() = dismissLoading()

fun hideLoadingState(fragment: Fragment) = fragment.dismissLoading()
