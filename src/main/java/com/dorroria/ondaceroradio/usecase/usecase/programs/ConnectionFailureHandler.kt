package com.dorroria.ondaceroradio.usecase.usecase.programs

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kinds 0, 23) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface ConnectionFailureHandler : (Any?) -> Any?
