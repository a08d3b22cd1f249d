package com.dorroria.ondaceroradio.ui.sectiondetail

/**
 * Merged-lambda function type that ui.schedule.FunctionAdapter2 (cases 9, 10) and FullProgramsConsumer casts the wrapped function to before invoking it; the
 * dispatcher only calls invoke, and the result type depends on the dispatcher's case.
 */
interface SectionPresenterCallback : (Any?) -> Any?
