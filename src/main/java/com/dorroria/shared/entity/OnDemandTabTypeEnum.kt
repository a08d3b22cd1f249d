package com.dorroria.shared.entity

/**
 * On-demand tabs in their tab order: the ordinal of a constant is its tab position.
 */
enum class OnDemandTabTypeEnum {
    TYPE_PROGRAMS,
    TYPE_PODCAST,
    TYPE_LOCAL
}
