package com.dorroria.shared.extension

/**
 * The image crops the code asks for (appendCrop adds the suffix to an image URL). The suffix names the
 * crop as a query, so the image path itself is unchanged.
 */
enum class Crop {
    CROP_BIG_SQUARE_480,
    CROP_MINIATURE_123_168,
    CROP_NORMAL_NEWS,
    CROP_SPECIAL_NEWS,
    CROP_SQUARE_150,
    CROP_VERTICAL_540_350;

    fun getSuffix(): String = "?crop=" + name.removePrefix("CROP_").lowercase()
}
