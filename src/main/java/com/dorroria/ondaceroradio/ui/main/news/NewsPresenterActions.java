package com.dorroria.ondaceroradio.ui.main.news;

import kotlin.jvm.functions.Function1;

/**
 * The merged-lambda callback type of the news presenter's results that LaunchCallbackConsumer
 * hands each received item to for its ids 21 to 24.
 */
public interface NewsPresenterActions extends Function1<Object, Object> {
}
