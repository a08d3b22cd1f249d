package com.velrilix.controlversion.library.entity

/**
 * What the host app is told after a version check. ERROR_CONNECTION and INCOMPATIBLE_RESULT come
 * from ErrorManagerDispatcher when the check could not be made or its answer could not be read.
 */
enum class VersionControlResult {
    OK,
    SHOULD_UPDATE,
    MUST_UPDATE,
    ERROR_CONNECTION,
    INCOMPATIBLE_RESULT
}
