package com.dorroria.ondaceroradio.usecase.usecase.settings

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kind 25) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface FindSettingFunction : (Any?) -> Any?
