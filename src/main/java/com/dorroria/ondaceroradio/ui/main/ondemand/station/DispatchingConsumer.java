package com.dorroria.ondaceroradio.ui.main.ondemand.station;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/** Consumer that dispatches values to a callback. */
public final class DispatchingConsumer implements Consumer<Object> {
  /** Identifies the call site; every mode forwards the value unchanged. */
  public final int mode;

  public final Function1 callback;

  public DispatchingConsumer(int mode, Function1 callback) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public void accept(Object value) {
    // There is no cast or null check here, so the callback must accept whatever the stream emits.
    callback.invoke(value);
  }
}
