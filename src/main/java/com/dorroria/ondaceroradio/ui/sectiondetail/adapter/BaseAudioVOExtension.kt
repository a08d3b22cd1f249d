package com.dorroria.ondaceroradio.ui.sectiondetail.adapter

import com.dorroria.shared.entity.BaseAudioVO

/** The rows read the audio's progress as a property. */
val BaseAudioVO.progressPercent: Int get() = progressPercent()
