/*
 * Covers its area with a translucent dark colour and cuts a transparent hole over
 * holeViewCoordinates, so the element under the hole shows through. Each draw builds an alpha-only
 * bitmap, fills it, and clears either a circle (for a square rectangle) or the rectangle itself.
 * It then copies the bitmap to the canvas. Assigning a new hole redraws the view.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.dorroria.ondaceroradio.R

class TooltipShadowView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * CLEAR mode zeroes the pixels under the shape, so the paint's colour has no effect.
     */
    private val clearPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    var holeViewCoordinates: Rect? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // A FrameLayout skips onDraw by default, and this call lets onDraw run.
        setWillNotDraw(false)
        // Only API 27 uses a software layer; every other version uses a hardware layer.
        val softwareLevel = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            LAYER_TYPE_SOFTWARE
        } else {
            LAYER_TYPE_HARDWARE
        }
        setLayerType(softwareLevel, null)
    }

    override fun onDraw(canvas: Canvas) {
        // ALPHA_8 stores only the alpha channel, which is enough for the dim fill and the cleared
        // hole.
        val bitmap: Bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
                eraseColor(Color.TRANSPARENT)
            }

        val bitmapCanvas = Canvas(bitmap)
        bitmapCanvas.drawColor(
            ContextCompat.getColor(context, R.color.darkNight_50)
        )

        holeViewCoordinates?.let {
            // A square rectangle is treated as a circle: 48×48 at (100,100) becomes a hole of
            // radius 24 centred at (124,124).
            val isCircle: Boolean = it.width() == it.height()

            if (isCircle) {
                bitmapCanvas.drawCircle(
                    it.centerX().toFloat(),
                    it.centerY().toFloat(),
                    it.width() / 2f,
                    clearPaint
                )
            } else {
                bitmapCanvas.drawRect(
                    it,
                    clearPaint
                )
            }
        }

        canvas.drawBitmap(
            bitmap,
            0f,
            0f,
            null
        )
        bitmap.recycle()
    }
}
