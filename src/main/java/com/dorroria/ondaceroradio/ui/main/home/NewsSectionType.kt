package com.dorroria.ondaceroradio.ui.main.home

/**
 * The home sections that HomeFragment merges into the news list, each under its own type.
 */
enum class NewsSectionType {
    PROGRAMS_SECTION,
    MY_FAVORITES_SECTION,
    MY_PODCASTS_SECTION,
    SCHEDULE_SECTION
}
