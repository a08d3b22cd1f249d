/*
 * Serves both buttons of a WifiLostDialog: code 0 runs the dialog's accept action and then
 * dismisses, while any other code only dismisses without calling back.
 */
package app.dialogs;

import android.view.View;

import com.dorroria.ondaceroradio.ui.dialogs.connection.WifiLostDialog;

public final class WifiLostDialogClickListener implements View.OnClickListener {
   public final WifiLostDialog dialog;

   public final int action;

   public WifiLostDialogClickListener(WifiLostDialog dialog, int action) {
      super();
      this.action=action;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      switch(this.action){
         case 0:
            WifiLostDialog lostDialog = this.dialog;
            // Called without a null check, so code 0 needs an accept action set.
            lostDialog.acceptAction.invoke();
            lostDialog.dismiss();
            break;
         default:
            this.dialog.dismiss();
            break;

      }
   }
}
