package com.dorroria.ondaceroradio.ui.sectiondetail

import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents

/** The event's name as the launch manager tracks it. */
fun OndaceroEvents.eventName(): String = getValue()
