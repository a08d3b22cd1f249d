/*
 * Turns a failure into a VersionControlResult. Argument errors and malformed-JSON errors mean the
 * response could not be used and give INCOMPATIBLE_RESULT. Null and every other throwable give
 * ERROR_CONNECTION.
 */
package com.velrilix.controlversion.library.dispatcher.errorDispatcher

import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.library.entity.VersionControlResult.ERROR_CONNECTION
import com.velrilix.controlversion.library.entity.VersionControlResult.INCOMPATIBLE_RESULT
import com.google.gson.stream.MalformedJsonException

class ErrorManagerDispatcher {

    fun handleErrorResponse(throwable: Throwable?): VersionControlResult {
        if (throwable == null) {
            return ERROR_CONNECTION
        }

        if (throwable is IllegalArgumentException) {
            return INCOMPATIBLE_RESULT
        }

        if (throwable is MalformedJsonException) {
            return INCOMPATIBLE_RESULT
        }

        // Any other type, such as an IOException, ends here.
        return ERROR_CONNECTION
    }
}
