package com.dorroria.ondaceroradio.ui.main.ondemand.station

import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsPresenter
import com.dorroria.shared.entity.PaginationVO

/*
 * The app bar listener pages the full programs list through these names.
 */

fun FullProgramsPresenter.isLoading(): Boolean = isLoading

fun FullProgramsPresenter.getPagination(): PaginationVO? = pagination

fun FullProgramsPresenter.loadMorePrograms(programTabUrl: String) = loadNextPage(programTabUrl)
