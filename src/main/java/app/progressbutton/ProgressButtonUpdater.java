/*
 * Runnable that sets the visibility of a progress button's completed view when run, using the
 * progress and loading state captured when it was built; it does nothing if the button has no
 * binding.
 */
package app.progressbutton;

import android.view.View;

import com.dorroria.ondaceroradio.databinding.CustomviewProgressButtonBinding;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ProgressButtonUpdater implements Runnable {
   public final ProgressButtonView progressButtonView;
   public final int progress;

   public final boolean isLoading;

   public ProgressButtonUpdater(ProgressButtonView progressButtonView, int progress, boolean isLoading) {
      this.progressButtonView = progressButtonView;
      this.progress = progress;
      this.isLoading=isLoading;
   }

   @Override
   public final void run() {
      ProgressButtonView button = this.progressButtonView;
      CustomviewProgressButtonBinding binding = button.binding;
      if (binding != null) {
         View completedView = binding.completedView;
         int visibility;
         // The view is only shown once the progress is nearly complete
         if (progress < 97 || isLoading || progressButtonView.useAlternateStyle) {
            // 8 is View.GONE: for example progress 96 hides the view, while progress 97 shows it
            // only when not loading and not in the alternate style.
            visibility = 8;
         } else {
            visibility = View.VISIBLE;
         }
         completedView.setVisibility(visibility);
         return;
      }

   }
}
