package com.dorroria.ondaceroradio.ui.programdetail

/**
 * The kinds of page shown in the program detail pager; ProgramDetailActivity picks each tab's
 * title from it.
 */
enum class ProgramContentTab {
    PROGRAM_TAB,
    SHOW_TAB,
    CONTENTS_TAB,
    REPEATS_TAB,
    PODCASTS_TAB,
    DAYS_TAB
}
