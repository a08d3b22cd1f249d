package com.dorroria.ondaceroradio.usecase.usecase.sections

/**
 * Merged-lambda function type that usecase.usecase.programs.FunctionAdapter2 (kinds 21, 22) casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface ProgramSectionsListFunction : (Any?) -> Any?
