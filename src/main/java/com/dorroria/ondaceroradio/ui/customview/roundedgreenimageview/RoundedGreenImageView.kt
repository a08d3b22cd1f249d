/*
 * A compound view that inflates a layout holding a card, an image and a second card. Callers fill
 * the image through setImage and may tint the second card from a bitmap's corner pixel. After
 * construction a task built by wa is posted to the view's queue.
 */
package com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.CustomviewRoundedGreenImageviewBinding
import io.didomi.sdk.wa

class RoundedGreenImageView (context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private val binding: CustomviewRoundedGreenImageviewBinding

    init {
        // Inflates the layout and binds its views, reporting the first one that is missing
        val view = LayoutInflater.from(context).inflate(R.layout.customview_rounded_green_imageview, this, false)
        addView(view)
        // Same lookup pattern as the other custom views: the ID under test is kept so that a
        // failure names the missing view.
        var missingViewId = 2131362386
        var bound: CustomviewRoundedGreenImageviewBinding? = null
        val cardView = ViewBindings.findChildViewById<CardView>(view, 2131362386) as CardView?
        if (cardView != null) {
            missingViewId = 2131362861
            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362861) as ImageView?
            if (imageView != null) {
                missingViewId = 2131362954
                val secondCardView = ViewBindings.findChildViewById<CardView>(view, 2131362954) as CardView?
                if (secondCardView != null) {
                    bound = CustomviewRoundedGreenImageviewBinding(view as RelativeLayout, cardView, imageView, secondCardView)
                }
            }
        }
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
        )
    }

    init {
        // Posting delays the task until construction has finished and the current message has been
        // handled.
        post(
            wa(
                2,
                context,
                this
            )
        )
    }

    /**
     * The caller's lambda runs with the rounded image view as its receiver, for example to start
     * an image load; no other part of the binding is exposed.
     */
    fun setImage(asyncGet: ImageView.() -> Unit) {
        with(binding) {
            this.roundedImageview.asyncGet()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The second card takes the colour of the image's bottom-left pixel, so it continues the
     * image's edge; an empty or recycled bitmap leaves it as it is.
     */
    fun maybeSetReferenceColor(bitmap: Bitmap) {
        // For a 200 by 100 bitmap the pixel read is at (0, 99), the bottom-left corner.
        if (bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) return
        binding.secondCardView.setCardBackgroundColor(bitmap.getPixel(0, bitmap.height - 1))
    }
}
