package com.dorroria.ondaceroradio.usecase.usecase.search

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kinds 14, 15) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface SearchResultTransform : (Any?) -> Any?
