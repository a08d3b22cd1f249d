package com.dorroria.shared.extension

/** The image url with the crop suffix, as appendCrop. */
fun String.withCrop(cropType: Crop): String = appendCrop(cropType)
