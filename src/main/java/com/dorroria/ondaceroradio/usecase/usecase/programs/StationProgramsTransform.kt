package com.dorroria.ondaceroradio.usecase.usecase.programs

/**
 * Merged-lambda function type that ui.schedule.FunctionAdapter2 (case 28 and the default) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface StationProgramsTransform : (Any?) -> Any?
