package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import com.dorroria.ondaceroradio.ui.main.MainPresenter

/** The tag events, as the programs screen observes them. */
fun MainPresenter.getTagEvents() = tagEvents
