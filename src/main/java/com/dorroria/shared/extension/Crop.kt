package com.dorroria.shared.extension

/**
 * Image crops that String.appendCrop adds to an image url. The tree does not say what suffix the
 * image server expects for each crop, so every entry carries an empty suffix and images load at
 * their original url.
 */
enum class Crop(private val suffix: String) {
    CROP_BIG_SQUARE_480(""),
    CROP_MINIATURE_123_168(""),
    CROP_NORMAL_NEWS(""),
    CROP_SPECIAL_NEWS(""),
    CROP_SQUARE_150(""),
    CROP_VERTICAL_540_350("");

    fun getSuffix(): String = suffix
}
