package com.dorroria.ondaceroradio.data.entity

/**
 * Content type of an audio; value is the string the content API sends.
 */
enum class AudioTypeEnum(val value: String) {
    NORMAL("NORMAL"),
    NEWS("NEWS"),
    PODCAST("PODCAST"),
    COMPLETEPROGRAM("COMPLETEPROGRAM");

    companion object {
        /**
         * An unknown or missing value is read as NORMAL.
         */
        fun getAudioTypeByValue(value: String?): AudioTypeEnum =
            entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
