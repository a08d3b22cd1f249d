/*
 * Adapts a ScheduleDayActionFunction to a no-argument function: each invoke calls the handler once
 * with a boolean fixed by the mode and returns Unit.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites;

import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Passes false (mode 0) or true (other modes) to the schedule day handler. */
public final class ScheduleDayToggleCallback implements Function0<Unit> {
  public final int mode;

  public final ScheduleDayActionFunction handler;

  public ScheduleDayToggleCallback(ScheduleDayActionFunction handler, int mode) {
    this.mode = mode;
    this.handler = handler;
  }

  @Override
  public Unit invoke() {
    // Only mode 0 sends false; for example mode 1 and mode 7 both send true.
    switch (mode) {
      case 0:
        {
          handler.invoke(false);
          return Unit.INSTANCE;
        }
      default:
        {
          handler.invoke(true);
          return Unit.INSTANCE;
        }
    }
  }
}
