package com.dorroria.ondaceroradio.ui.sectiondetail

/*
 * The screen reads the presenter's getters as properties; these name them so.
 */

val SectionDetailPresenter.errorState get() = getErrorState()

val SectionDetailPresenter.selectedAudio get() = getProgram()

val SectionDetailPresenter.audioList get() = getSection()

val SectionDetailPresenter.programList get() = getProgramList()

val SectionDetailPresenter.loadingState get() = getLoadingState()

val SectionDetailPresenter.newsList get() = getNewsList()

val SectionDetailPresenter.pagination get() = getPagination()

val SectionDetailPresenter.isLoading get() = isLoading()
