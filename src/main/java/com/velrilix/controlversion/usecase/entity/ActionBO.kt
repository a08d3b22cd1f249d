package com.velrilix.controlversion.usecase.entity

/**
 * The action the use case decides for the running version.
 */
enum class ActionBO {
    OK,
    WHITE_LIST,
    SHOULD_UPDATE,
    MUST_UPDATE
}
