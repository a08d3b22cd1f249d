package com.dorroria.ondaceroradio.ui.sectiondetail

import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter

/** The pending tooltip screens, as the section screen observes them. */
val TooltipPresenter.pendingTooltipScreens get() = getPendingTooltipScreens()
