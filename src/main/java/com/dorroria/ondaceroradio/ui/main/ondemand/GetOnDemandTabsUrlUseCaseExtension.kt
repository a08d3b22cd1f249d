package com.dorroria.ondaceroradio.ui.main.ondemand

import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase

/** The tabs request, under the name the tab loading action calls it by. */
fun GetOnDemandTabsUrlUseCase.execute() = getOnDemandTabsUrl()
