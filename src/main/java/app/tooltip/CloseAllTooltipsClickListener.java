/*
 * One listener serves both buttons of a CloseAllTooltipsDialog: code 0 calls the presenter's
 * closeAllTooltips, passing a callback built with the dialog, while any other code reports the
 * dismissal to the presenter and then dismisses the dialog.
 */
package app.tooltip;

import android.view.View;

import com.dorroria.ondaceroradio.ui.dialogs.tooltip.CloseAllTooltipsDialog;
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter;

public final class CloseAllTooltipsClickListener implements View.OnClickListener {
   public final CloseAllTooltipsDialog dialog;

   public final int action;

   public CloseAllTooltipsClickListener(CloseAllTooltipsDialog dialog, int action) {
      super();
      this.action=action;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      switch(this.action){
         case 0:
            CloseAllTooltipsDialog tooltipsDialog = this.dialog;
            ((TooltipPresenter)tooltipsDialog.getPresenter()).closeAllTooltips(new kotlinx.serialization.internal.b_2(tooltipsDialog,1));
            // This branch does not dismiss the dialog itself.
            break;
         default:
            tooltipsDialog = this.dialog;
            ((TooltipPresenter)tooltipsDialog.getPresenter()).onCloseAllDismissed();
            tooltipsDialog.dismiss();
            break;

      }
   }
}
