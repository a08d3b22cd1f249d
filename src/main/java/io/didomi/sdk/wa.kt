package io.didomi.sdk

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.dorroria.ondaceroradio.databinding.CustomviewRoundedGreenImageviewBinding

/**
 * Merged-lambda Runnable of the app (R8 put it in this package); kind picks the lambda. The only one
 * built is kind 2, posted by RoundedGreenImageView's init with its context and itself: once the view
 * is constructed, the inner image is set to crop into the rounded card rather than letterbox in it.
 * The view's single child is the inflated layout, bound here through its ViewBinding.
 */
class wa(@JvmField val kind: Int, @JvmField val context: Context, @JvmField val view: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val binding = CustomviewRoundedGreenImageviewBinding.bind((view as ViewGroup).getChildAt(0))
                binding.roundedImageview.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }
}
