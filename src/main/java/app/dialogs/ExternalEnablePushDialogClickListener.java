/*
 * Handles the two buttons of an ExternalEnablePushDialog with one listener class, picking the
 * behaviour by an action code fixed at construction; every path ends by dismissing the dialog.
 */
package app.dialogs;

import android.view.View;

import com.dorroria.ondaceroradio.ui.dialogs.connection.ExternalEnablePushDialog;

import app.initialconfig.InitialConfigNotificationsAction;

public final class ExternalEnablePushDialogClickListener implements View.OnClickListener {
   public final ExternalEnablePushDialog dialog;

   public final int action;

   public ExternalEnablePushDialogClickListener(ExternalEnablePushDialog dialog, int action) {
      super();
      this.action=action;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      switch(this.action){
         case 0:
            ExternalEnablePushDialog pushDialog = this.dialog;
            // Code 0 calls the accept action with no null check, so the dialog needs one set
            // before this button is clicked.
            pushDialog.acceptAction.invoke();
            pushDialog.dismiss();
            break;
         // Any code other than 0 takes this path; the decline action is optional and only runs
         // when set.
         default:
            pushDialog = this.dialog;
            InitialConfigNotificationsAction declineAction = pushDialog.declineAction;
            if (declineAction != null) {
               declineAction.invoke();
            }
            pushDialog.dismiss();
            break;

      }
   }
}
