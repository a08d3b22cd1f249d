/*
 * Lets a one-argument callback be passed where a no-argument function is needed; every invoke with
 * a given mode sends the same boolean.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes a fixed boolean, chosen by the mode, to the target callback. */
public final class FavoritesBooleanCallback implements Function0<Unit> {
  public final int mode;

  public final Function1 target;

  public FavoritesBooleanCallback(int mode, Function1 target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public Unit invoke() {
    // Modes 0 and 2 send false, and every other mode sends true; mode 5, for example, falls to
    // default.
    switch (mode) {
      case 0:
        {
          target.invoke(false);
          return Unit.INSTANCE;
        }
      case 1:
        {
          target.invoke(true);
          return Unit.INSTANCE;
        }
      case 2:
        {
          target.invoke(false);
          return Unit.INSTANCE;
        }
      default:
        {
          target.invoke(true);
          return Unit.INSTANCE;
        }
    }
  }
}
