package com.dorroria.ondaceroradio.ui.main.home

import android.view.ViewTreeObserver
import android.widget.ImageView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.customview.home.CroppedImageView
import com.dorroria.shared.extension.isTablet

/**
 * Listener that sets the player header background once the layout is done, adjusting its crop
 * for phones and tablets
 *
 * @param imageView a [CroppedImageView] type instance for displaying the player header background
 * @param imageResId a [Int] type describing the resource id of the player header background
 */
class HomeHeaderLayoutListener(val imageView: CroppedImageView, private val imageResId: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Removing itself at the end makes this run on one layout pass only. home_header_animation_3
     * gets MATRIX with offsets (0, 1) on phones and (0.5, 0) on tablets. Every other image uses
     * CENTER_CROP.
     */
    override fun onGlobalLayout() {
        imageView.setImageResource(imageResId)
        imageView.scaleType =
            if (imageResId == R.drawable.home_header_animation_3) {
                if (!imageView.getContext().isTablet()) {
                    imageView.setOffset(0.0f, 1.0f)
                    ImageView.ScaleType.MATRIX
                } else {
                    imageView.setOffset(0.5f, 0.0f)
                    ImageView.ScaleType.MATRIX
                }
            } else ImageView.ScaleType.CENTER_CROP
        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
