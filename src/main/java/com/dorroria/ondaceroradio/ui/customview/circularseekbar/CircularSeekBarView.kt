/*
 * A circular seek bar that draws a full background ring, a red arc for live progress and a gray
 * arc for a "start over" point that cannot pass the live progress, plus a thumb drawable. Touches
 * become an angle, then a progress value; updateProgress stores it as startOverProgress, reports
 * it to OnSeekChangeListener, moves the thumb and swaps its drawable. setProgress moves the live
 * arc, and outside start-over mode it clears the selection and puts the thumb back at the live
 * end. onMeasure sets the center, radius, arc bounds and touch radius that the touch and thumb
 * math depend on. onTouchEvent passes gestures on only when the activity reports a connection or
 * the audioStopped callback returns false, and the wifi callback allows it; otherwise it shows a
 * connection error.
 */
package com.dorroria.ondaceroradio.ui.customview.circularseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayed
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class CircularSeekBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * When this returns false, seeking goes ahead even if the activity reports no connection.
     */
    var audioStopped: (() -> Boolean)? = null
    /**
     * Must be set and return true for touches to be handled at once; if it is null or false, the
     * touch waits behind a connection error prompt.
     */
    var notRequiresWifiDialog : (() -> Boolean)? =null
    var updateWifiReproductionSetting: ((value: Boolean) -> Unit)? = null

    private val startAngle = -90

    private var thumb: Drawable? = null
    private var max = 100
    /**
     * Start-over position in progress units; -1 means there is no selection, and then the gray arc
     * is not drawn.
     */
    var startOverProgress = -1
    /**
     * Furthest reachable progress; touch seeking is clamped to it.
     */
    internal var liveProgress = 0
    private var startOffset = 0
    private var sweepAngle = 360
    /**
     * seekToTouch ignores touches closer to the center than this; it is set in setTouchInSide from
     * the measured radius.
     */
    private var touchRadius: Float = 0.toFloat()

    private var centerX: Int = 0
    private var centerY: Int = 0
    private var radius: Int = 0
    /**
     * Thumb point relative to the center, which onDraw subtracts from the center; see
     * updateThumbPosition.
     */
    private var thumbX: Int = 0
    private var thumbY: Int = 0
    private var touchInSide: Boolean = true
    var startOverSweep = 0f
    private var liveSweep = 0f
    var hasThumb = true
    private var rotation = 0

    private val arcBounds: RectF = RectF()
    private val backgroundPaint: Paint
    private val startOverPaint: Paint
    private val liveProgressPaint: Paint
    var onSeekChangeListener: OnSeekChangeListener? = null

    init {
        val startOverColor = ContextCompat.getColor(context, R.color.gray_simple_light)
        val backgroundColor = ContextCompat.getColor(context, R.color.text_dark_transparency)
        val liveProgressColor = ContextCompat.getColor(context, R.color.red_500)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularSeekBarView)

        // Attributes are read by styleable index; values out of range are corrected after recycle.
        max = a.getInteger(2, max)
        liveProgress = a.getInteger(1, liveProgress)
        // The default of 4dp converted to pixels becomes the stroke width of both the live and
        // start-over arcs.
        val startOverWidth = a.getDimension(3, 4f * context.resources.displayMetrics.density).toInt()
        startOffset = a.getInt(5, startOffset)
        sweepAngle = a.getInt(6, sweepAngle)
        rotation = a.getInt(4, rotation)
        touchInSide = a.getBoolean(8, touchInSide)
        setMThumb(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.sb_thumb_only))

        val startOverSweepWidth = startOverWidth

        val backgroundSweepColor = a.getColor(0, backgroundColor)

        a.recycle()

        liveProgress = if (liveProgress > max) {
            max
        } else if (liveProgress < 0) {
            0
        } else {
            liveProgress
        }
        // Any negative start-over value collapses to the -1 sentinel.
        startOverProgress = if (startOverProgress < 0) -1 else startOverProgress

        sweepAngle = if (sweepAngle > 360) {
            360
        } else if (sweepAngle < 0) {
            0
        } else {
            sweepAngle
        }
        // Progress becomes degrees as progress / max * sweepAngle, so 25 of 100 over 360 gives 90.
        startOverSweep = startOverProgress.toFloat() / max * sweepAngle
        liveSweep = liveProgress.toFloat() / max * sweepAngle

        startOffset = if (startOffset > 360 || startOffset < 0) 0 else startOffset

        backgroundPaint = Paint()
        backgroundPaint.color = backgroundSweepColor
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        // The background ring keeps a fixed 2-pixel stroke whatever width is styled.
        backgroundPaint.strokeWidth = 2f

        startOverPaint = Paint()
        startOverPaint.color = startOverColor
        startOverPaint.isAntiAlias = true
        startOverPaint.style = Paint.Style.STROKE
        startOverPaint.strokeWidth = startOverSweepWidth.toFloat()

        liveProgressPaint = Paint()
        liveProgressPaint.color = liveProgressColor
        liveProgressPaint.isAntiAlias = true
        liveProgressPaint.style = Paint.Style.STROKE
        liveProgressPaint.strokeWidth = startOverSweepWidth.toFloat()
    }

    private fun setMThumb(mThumb: Drawable?) {
        mThumb?.let {
            // Bounds are centered on the origin and use the intrinsic height for both sides, so
            // translating the canvas to a point centers the thumb there; a 24-pixel thumb gets
            // (-12, -12, 12, 12).
            it.setBounds(-(it.intrinsicHeight / 2), -(it.intrinsicHeight / 2), it.intrinsicHeight / 2, it.intrinsicHeight / 2)
        }
        thumb = mThumb
    }

    private fun setTouchInSide(touchInSide: Boolean) {
        // With no thumb set, nothing changes and touchRadius keeps its old value.
        thumb?.run {
            this@CircularSeekBarView.touchInSide = touchInSide
            touchRadius = if (touchInSide) {
                // Inside mode accepts touches beyond a quarter of the radius; otherwise only those
                // near the ring count, e.g. radius 90 and a 24-pixel thumb give 78.
                radius.toFloat() / 4 * 1
            } else {
                (radius - minOf(intrinsicWidth / 2, intrinsicHeight / 2)).toFloat()
            }
        }
    }

    fun handleTouch(event: MotionEvent) {
        // Keeps a scrolling parent from taking the gesture until up or cancel releases it.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_MOVE -> seekToTouch(event)

            // Down only notifies the listener; the first seek happens on the next move.
            MotionEvent.ACTION_DOWN -> onSeekChangeListener?.onStartTrackingTouch(this@CircularSeekBarView)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Seeks to the final point before reporting that tracking ended.
                seekToTouch(event)
                onSeekChangeListener?.onStopTrackingTouch(this@CircularSeekBarView)
                isPressed = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    fun setProgress(progress: Int, startOver: Boolean) {
        // -1 means "no value" and leaves everything unchanged.
        if (progress == -1) {
            return
        }

        val mProgress = when {
            progress > max -> max
            progress < 0 -> 0
            else -> progress
        }

        liveProgress = mProgress
        liveSweep = liveProgress.toFloat() / max * sweepAngle

        // In start-over mode the thumb stays on the start-over point and only the live arc is
        // redrawn; otherwise the selection is cleared and the thumb returns to the live end with
        // its plain drawable.
        if (startOver) {
            invalidate()
        } else {
            startOverProgress = -1
            updateThumbPosition(false)
        }
    }

    private fun seekToTouch(event: MotionEvent) {
        val radialTouchDistance = sqrt((event.y - centerY) * (event.y - centerY) + (event.x - centerX) * (event.x - centerX))
        if (radialTouchDistance < touchRadius) {
            return
        }

        isPressed = true
        val newProgress = getProgressForAngle(atan2((event.y - centerY).toDouble(), (event.x - centerX).toDouble()))

        // Skipping unchanged values stops each move event from repeating the listener callback.
        if (newProgress != startOverProgress) {
            updateProgress(newProgress, true, true, false)
        }
    }

    // Maps the touch angle (in radians) onto the progress range, clamped between 0 and the live progress.
    private fun getProgressForAngle(angle: Double): Int {
        // Adding a quarter turn makes 12 o'clock zero and clockwise positive: with rotation 0,
        // right of center gives 90, below 180, left 270, and up-left gives -45, which wraps to 315
        // on the next line.
        val touchAngle = Math.toDegrees(angle + Math.PI / 2 - Math.toRadians(rotation.toDouble()))
        val offsetAngle = touchAngle - startOffset + if (touchAngle < 0) 360 else 0
        // With max 100, sweepAngle 360 and startOffset 0, 90 degrees gives 25 and 315 gives 88
        // (87.5 rounded), before clamping to liveProgress.
        var progress = (max.toFloat() / sweepAngle * offsetAngle).roundToInt()
        if (progress < 0) {
            progress = 0
        } else if (progress > liveProgress) {
            progress = liveProgress
        }
        return progress
    }

    fun updateProgress(progress: Int, startOver: Boolean, fromUser: Boolean, change: Boolean?) {
        if (progress != -1 && progress < 0 && startOverProgress == progress) {
            return
        }
        // The start-over value is capped at the live progress, and leaving start-over mode resets
        // it to -1.
        startOverProgress = when {
            (startOver) -> if (progress > liveProgress) liveProgress else progress
            else -> -1
        }

        if (!startOver) {
            startOverSweep = 0f
        } else {
            startOverSweep = startOverProgress.toFloat() / max * sweepAngle
        }

        onSeekChangeListener?.onProgressChanged(this, fromUser, change)
        // A change of true also reports a whole start and stop of tracking right after the
        // progress callback.
        if (change == true) {
            onSeekChangeListener?.onStartTrackingTouch(this)
            onSeekChangeListener?.onStopTrackingTouch(this)
        }
        updateThumbPosition(startOver)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (thumb != null && thumb!!.isStateful) {
            thumb?.state = drawableState
        }
        invalidate()
    }

    private fun updateThumbPosition(changeThumb: Boolean) {
        val progress = if (changeThumb) startOverSweep else liveSweep
        // The point is taken a quarter turn ahead and subtracted from the center in onDraw, which
        // lands clockwise from 12 o'clock: sweep 0 gives (0, radius), drawn at the top; sweep 90
        // gives (-radius, 0), drawn at the right.
        val angle = progress + startOffset + rotation + 90
        thumbX = (radius * cos(Math.toRadians(angle.toDouble()))).toInt()
        thumbY = (radius * sin(Math.toRadians(angle.toDouble()))).toInt()
        // Start-over mode shows the frame drawable, otherwise the plain thumb; each call loads a
        // fresh drawable and resets its bounds.
        setMThumb(AppCompatResources.getDrawable(context,if (changeThumb) R.drawable.ondarcero_circular_progress_frame else R.drawable.sb_thumb_only))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Canvas angles start at 3 o'clock, so startAngle -90 starts every arc at 12 o'clock; the
        // background always draws a full circle whatever sweepAngle is.
        canvas.drawArc(arcBounds, (startOffset + startAngle + rotation).toFloat(), 360f, false, backgroundPaint)
        canvas.drawArc(arcBounds, (startOffset + startAngle + rotation).toFloat(), liveSweep, false, liveProgressPaint)
        if (startOverProgress != -1) {
            // Drawn after the live arc, so it covers the start of it.
            canvas.drawArc(arcBounds, (startOffset + startAngle + rotation).toFloat(), startOverSweep, false, startOverPaint)
        }
        if (hasThumb) {
            canvas.translate(centerX.toFloat() - thumbX, centerY.toFloat() - thumbY)
            thumb?.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        centerX = (width * 0.5f).toInt()
        centerY = (height * 0.5f).toInt()
        // Only the left padding is subtracted; 200x300 with left padding 20 gives diameter 180,
        // radius 90 and bounds (10, 60, 190, 240).
        val diameter = min(width, height) - paddingLeft
        radius = diameter / 2
        val top = height / 2 - radius.toFloat()
        val left = width / 2 - radius.toFloat()
        arcBounds.set(left, top, left + diameter, top + diameter)

        // Same thumb math as updateThumbPosition, but using the live sweep cut to whole degrees.
        val angle = liveSweep.toInt() + startOffset + rotation + 90
        thumbX = (radius * cos(Math.toRadians(angle.toDouble()))).toInt()
        thumbY = (radius * sin(Math.toRadians(angle.toDouble()))).toInt()

        // Recomputes touchRadius now that the radius is known.
        setTouchInSide(touchInSide)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEnabled) {
            val activity =  context as? OndaCeroBaseActivity
            // Seeking is allowed while connected or while audio is known to be playing.
            if (activity?.isConnected() == true || audioStopped?.invoke() == false) {
                if(notRequiresWifiDialog != null && notRequiresWifiDialog!!()) {
                    handleTouch(event)
                    true
                }else{
                    (context as? FragmentActivity)?.let {
                        // The event is copied because the framework may reuse the original after
                        // dispatch; DeferredAction gets the copy for the action tied to the error
                        // prompt.
                        val eventCopy = MotionEvent.obtain(event)
                        it.showConnectionErrorDelayedWithAction({ DeferredAction(20,this,eventCopy)() }, null)
                    }
                    // Returning false on down means the rest of that gesture is not delivered to
                    // this view.
                    false
                }
            } else {
                (context as? FragmentActivity)?.let {
                    it.showConnectionErrorDelayed(null)
                }

                false
            }
        } else {
            false
        }
    }

    companion object {

        const val ZERO = 0
    }
}

/**
 * Setter-style assignments of the view's callbacks, for callers that configure it in a block.
 */
fun CircularSeekBarView.setAudioStopped(audioStopped: () -> Boolean) {
    this.audioStopped = audioStopped
}

fun CircularSeekBarView.setNotRequiresWifiDialog(notRequiresWifiDialog: () -> Boolean) {
    this.notRequiresWifiDialog = notRequiresWifiDialog
}

fun CircularSeekBarView.setUpdateWifiReproductionSetting(updateWifiReproductionSetting: (Boolean) -> Unit) {
    this.updateWifiReproductionSetting = updateWifiReproductionSetting
}
