/*
 * Sets up Glide for the app with default request options, error-only logging and decoding of
 * bitmaps through the image decoder. It also gives Glide a disk-cache executor that logs uncaught
 * throwables under the Glide tag.
 */
package com.dorroria.shared.di.modules

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy
import com.bumptech.glide.module.AppGlideModule
import glide.DefaultRequestOptions

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    /**
     * Logs failures on disk-cache threads; the throwable is passed along with the tag and
     * message to the log.
     */
    val uncaughtThrowableStrategy = UncaughtThrowableStrategy { t ->
        Log.e(
            TAG,
            "han pillado glide",
            t
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder
            .setDefaultRequestOptions(DefaultRequestOptions())
            .setLogLevel(Log.ERROR) // Hide glide warnings.
            .setImageDecoderEnabledForBitmaps(true)
            .setDiskCacheExecutor(
                GlideExecutor.newDiskCacheBuilder()
                    .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                    .build()
            )
        // Runs after the custom settings, so the superclass receives the already configured
        // builder.
        super.applyOptions(context, builder)
    }

    companion object {
        private val TAG = "Glide"
    }

}
