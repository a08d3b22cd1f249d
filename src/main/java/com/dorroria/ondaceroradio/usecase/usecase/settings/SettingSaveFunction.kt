package com.dorroria.ondaceroradio.usecase.usecase.settings

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kinds 24, 26) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface SettingSaveFunction : (Any?) -> Any?
