package app.cash.zipline.internal.bridge

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kind 27) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface b_2 : (Any?) -> Any?
