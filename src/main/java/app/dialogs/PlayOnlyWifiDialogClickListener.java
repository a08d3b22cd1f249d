/*
 * One click listener serves both buttons of a PlayOnlyWifiDialog; the action code given at
 * construction picks accept (0) or cancel (any other value), and both paths dismiss the dialog
 * afterwards.
 */
package app.dialogs;

import android.view.View;

import com.dorroria.ondaceroradio.ui.dialogs.connection.PlayOnlyWifiDialog;

import kotlin.jvm.functions.Function0;

public final class PlayOnlyWifiDialogClickListener implements View.OnClickListener {
   public final PlayOnlyWifiDialog dialog;

   public final int action;


   public PlayOnlyWifiDialogClickListener(PlayOnlyWifiDialog dialog, int action) {
      super();
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view){
      switch(action){
         case 0:
            PlayOnlyWifiDialog wifiDialog = dialog;
            wifiDialog.acceptAction.invoke();
            wifiDialog.dismiss();
            break;
         default:
            wifiDialog = dialog;
            // The cancel callback may be null, in which case the click only dismisses.
            Function0 cancelAction = wifiDialog.cancelAction;
            if (cancelAction != null) {
               cancelAction.invoke();
            }
            wifiDialog.dismiss();
            break;

      }
   }
}
