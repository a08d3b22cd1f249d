/*
 * Handles the two outcomes of a presenter request. The constructor argument order selects the
 * kind: (callback, presenter) gives the success handler and (presenter, callback) the error
 * handler. Both paths call the callback; the success path also moves the presenter's step forward
 * and starts the auto signal again with the same callback.
 */
package app.peltatra;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PeltaTraResultHandler implements Function1 {
   public final PeltaTraPresenterImpl presenter;

   public final Function0 callback;

   // 0: advances the sleep step after success, otherwise logs the error
   public final int kind;

   public PeltaTraResultHandler(PeltaTraPresenterImpl presenter, Function0 callback) {
      kind = 1;
      this.presenter = presenter;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object obj) {
      switch(kind){
         case 0 -> {
            Unit result = (Unit) obj;
            callback.invoke();
            int currentStep = presenter.stepIndex;
            // The index stops at the last step: with three sleep steps the last index is 2, so
            // index 1 becomes 2 and index 2 stays 2.
            if (currentStep < CollectionsKt.getLastIndex(PeltaTraPresenterImpl.sleepStepsMillis)) {
               ++presenter.stepIndex;
            }

            presenter.startAutoSignal(callback);
            return Unit.INSTANCE;
         }
         default -> {
            Throwable error = (Throwable) obj;
            TimberExtensions.logWithContext(presenter, error, null, null);
            this.callback.invoke();
            return Unit.INSTANCE;
         }
      }
   }

   public PeltaTraResultHandler ( Function0 callback, PeltaTraPresenterImpl presenter){
      kind = 0;
      this.callback = callback;
      this.presenter = presenter;

   }
}
