/*
 * A compound view that inflates a layout holding an image, an image button and a progress bar, and
 * shows a progress state on them. setState picks the button icon from the loading and complete
 * flags plus a style flag read from XML attributes, posts a ProgressButtonUpdater to the view's
 * message queue, and sets the bar, rounding 97 and above up to 100. The style flag is assigned in
 * the second init block, after the binding is built, so both are ready before any public call.
 */
package com.dorroria.ondaceroradio.ui.customview.progressbutton

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.progressbutton.ProgressButtonUpdater
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.CustomviewProgressButtonBinding
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import app.ui.callbacks.ViewClickDispatcher

@SuppressLint
class ProgressButtonView (context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    /**
     * Assigned once in the first init block; it is a plain JVM field visible within the module.
     */
    @JvmField internal val binding: CustomviewProgressButtonBinding

    init {
        // Inflates the layout and binds its views, reporting the first one that is missing
        val view = LayoutInflater.from(context).inflate(R.layout.customview_progress_button, this, false)
        // The root is inflated with attachToRoot false and then added by hand, so it becomes a
        // child of this layout.
        addView(view)
        // Holds the ID being looked up at each step, so a failed lookup reports that exact view;
        // each successful lookup moves it on to the next ID.
        var missingViewId = 2131362803
        var bound: CustomviewProgressButtonBinding? = null
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362803) as ImageView?
        if (imageView != null) {
            missingViewId = 2131362804
            val button = ViewBindings.findChildViewById<ImageButton>(view, 2131362804) as ImageButton?
            if (button != null) {
                missingViewId = 2131362805
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362805) as ProgressBar?
                if (progressBar != null) {
                    bound = CustomviewProgressButtonBinding(view as RelativeLayout, imageView, button, progressBar)
                }
            }
        }
        // If any lookup returned null, bound stays null and construction fails with the resource
        // name of the view that was not found.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
        )
    }

    /**
     * Read from index 0 of the styleable attributes in the second init block, false when absent;
     * it chooses between two icon sets and two progress drawables.
     */
    @JvmField internal val useAlternateStyle: Boolean

    fun setState(progress: Int, isLoading: Boolean, isComplete: Boolean) {

        // Three icon cases: loading and complete, loading and not complete, and not loading, where
        // isComplete is ignored; each case has an alternate-style variant.
        when (isLoading) {
            true -> {
                val icon = if (useAlternateStyle) {
                    if (isComplete) 2131231411 else 2131231409
                } else {
                    if (isComplete) 2131231232 else 2131231230
                }

                binding.btnPodcastProgress.setImageResource(icon)
            }
            else -> {
                val icon = if (useAlternateStyle) 2131231410 else 2131231231
                binding.btnPodcastProgress.setImageResource(icon)
            }
        }

        // Posted rather than run directly, so it runs later on the view's queue; it receives the
        // raw progress and isComplete, not the rounded value worked out below.
        post(ProgressButtonUpdater(this, progress, isComplete))

        // Any completed state, or a value of 97 or more, shows as full: 97 gives 100, while 96
        // stays 96 unless isComplete is true.
        val progressValue = if (progress >= 97 || isComplete) {
            100
        } else progress

        setProgress(progressValue)

    }

    private fun setProgress(newProgress: Int) {
        binding.pbPodcast?.let { pbPodcast ->
            if (newProgress != pbPodcast.progress) {
                val drawable = if (useAlternateStyle) AppCompatResources.getDrawable(
                    pbPodcast.context,
                    2131231603
                ) else AppCompatResources.getDrawable(
                    pbPodcast.context,
                    2131231602
                )

                // The drawable is replaced before the value is set, so the new value is drawn with
                // the drawable for the current style.
                pbPodcast.progressDrawable = drawable
                pbPodcast.progress = newProgress
            }
        }

    }

    fun setButtonEnabled(isEnabled: Boolean) {
        binding.btnPodcastProgress?.isEnabled = isEnabled
    }

    /**
     * Property form of setButtonEnabled, read and written by the audio list adapters.
     */
    @set:JvmName("buttonEnabledValue")
    var isButtonEnabled: Boolean
        get() = binding.btnPodcastProgress.isEnabled
        set(value) = setButtonEnabled(value)

    /**
     * Named form used by the audio list adapters: playing is the second flag of setState and isAd
     * its isComplete flag, as the positional callers pass them.
     */
    fun setState(playing: Boolean, isAd: Boolean, progress: Int) = setState(progress, playing, isAd)

    /**
     * The lambda is not attached directly; a ViewClickDispatcher built with it and the constant 23
     * becomes the button's click listener.
     */
    fun setOnButtonClickListener(listener: (View) -> Unit) {
        binding.btnPodcastProgress.setOnClickListener(ViewClickDispatcher(listener, 23))
    }

    /**
     * Every branch passes NO_PROGRESS with isComplete true, so the bar always shows 100. Only the
     * selected item whose status differs from AudioBroadcastConstants.NEW_STATE_STOPPED gets the non-loading
     * icon.
     */
    fun updateForSelectedAudio(selectedAudioStatus: Pair<*, *>, itemId: String) {
        // The first element is compared with itemId by equals; an item that does not match always
        // gets the loading icon.
        if (selectedAudioStatus.first == itemId) {
            if (selectedAudioStatus.second == AudioBroadcastConstants.NEW_STATE_STOPPED) {
                setState(NO_PROGRESS, isLoading = true, isComplete = true)
            } else {
                setState(NO_PROGRESS, isLoading = false, isComplete = true)
            }
        } else {
            setState(NO_PROGRESS, isLoading = true, isComplete = true)
        }
    }


    companion object {
        const val NO_PROGRESS = 0
    }

    init {
        // The TypedArray must be recycled after reading, which is why the flag is copied out
        // first.
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.attributeIdsExtra)
        useAlternateStyle = attributes.getBoolean(0, false)
        attributes.recycle()
    }
}
