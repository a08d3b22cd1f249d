package com.dorroria.ondaceroradio.ui.customview.home

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class CroppedImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(
    context, attrs
) {
    private var offsetX   = 0.5f
    private var offsetY   = 0.5f

    init {
        // updateImageMatrix writes imageMatrix, and the image view applies that matrix only under
        // ScaleType.MATRIX.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Maps a window of the drawable onto the padded content area. The window's height is scaled to
     * fill the view, and offsetX/offsetY place it. For example, a 300x200 view and a 1000x400
     * drawable give scale 0.5 and a 600-wide window; at offsetX 0.5 the window starts at x 200.
     */
    fun updateImageMatrix() {
        val matrix         = imageMatrix

        val viewWidth      = width - paddingLeft - paddingRight
        val viewHeight     = height - paddingTop - paddingBottom

        var mBitmapWidth   = 0
        var mBitmapHeight  = 0

        drawable?.also {
            mBitmapWidth        = it.intrinsicWidth
            mBitmapHeight       = it.intrinsicHeight
        }

        val mScale          = viewHeight / mBitmapHeight.toFloat()
        val mRadius         = viewWidth / mScale
        val mCentre         = (mBitmapHeight - viewHeight / mScale) * offsetY

        // offsetX 0 keeps the drawable's left edge, 1 its right edge, 0.5 centres it.
        val mHorizontalSlop = (mBitmapWidth - mRadius) * offsetX

        val fromRect        = RectF(mHorizontalSlop, mCentre, mRadius + mHorizontalSlop, viewHeight / mScale + mCentre)
        val toRect          = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

        matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.FILL)

        imageMatrix = matrix
    }

    /**
     * Sets the horizontal and vertical offsets used to position the cropped image.
     *
     *
     * **NOTE:** Must be a value between `0` and `1`.
     *
     * @param x The horizontal offset to use.
     * @param y The vertical offset to use.
     *
     * @throws IllegalArgumentException When the offset is not between `0` and
     * `1`.
     */
    fun setOffset(x: Float, y: Float) {
        if (x < 0 || y < 0 || x > 1 ||  y > 1) {
            throw IllegalArgumentException("Offset values must be a float between 0.0 and 1.0")
        }

        offsetX = x
        offsetY = y
        updateImageMatrix()
    }

    /**
     * The window depends on view size, so it is recomputed whenever the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateImageMatrix()
    }

    /**
     * The window depends on the drawable's size, so it is recomputed whenever the drawable changes.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        updateImageMatrix()
    }
}
