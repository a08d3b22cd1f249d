package com.dorroria.ondaceroradio.usecase.usecase.programs

/**
 * Merged-lambda function type that ui.schedule.FunctionAdapter2 (cases 23, 24) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface OnDemandProgramsTransform : (Any?) -> Any?
