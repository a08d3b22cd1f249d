/*
 * Ten content kinds; declaration order fixes each constant's ordinal, so reordering them changes
 * any ordinal-based value.
 */
package com.dorroria.shared.entity

enum class KindOfContentEnum {
    TYPE_FAVORITES,
    TYPE_FULL_PROGRAMS,
    TYPE_FAVORITES_PLAYLIST,
    TYPE_PROGRAM_DETAIL,
    TYPE_STATIONS,
    TYPE_SECTIONS,
    TYPE_PROGRAM_SECTION,
    TYPE_PROPERTY,
    TYPE_LIVE,
    TYPE_PROGRAM_HIGHLIGHT,
}
