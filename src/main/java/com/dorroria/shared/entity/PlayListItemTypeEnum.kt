/*
 * Lists the kinds of playlist item, each holding a string equal to its constant name.
 */
package com.dorroria.shared.entity

enum class PlayListItemTypeEnum(val value: String) {
    PODCAST("PODCAST"),
    FULL_PROGRAM("FULL_PROGRAM"),
    SECTION("SECTION"),
    OTHER("OTHER")
}
