/*
 * Turns a click on one of the notification-choice buttons of the initial setup fragment into a
 * stored setting; the action code selects whether true or false is saved through the fragment's
 * presenter.
 */
package app.initialconfig;

import android.view.View;

import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter;
import com.dorroria.ondaceroradio.ui.initialconfig.notificationconfig.InitialConfigNotificationsFragment;

public final class InitialConfigNotificationsClickListener implements View.OnClickListener {
   public final InitialConfigNotificationsFragment fragment;

   public final int action;

   public InitialConfigNotificationsClickListener(InitialConfigNotificationsFragment fragment, int action) {
      super();
      this.action= action;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      switch(this.action){
         case 0:
            InitialConfigNotificationsFragment notificationsFragment = this.fragment;
            ((InitialConfigPresenter)notificationsFragment.getPresenter()).storeNotificationsSetting(true, new InitialConfigNotificationsAction(notificationsFragment, 0 ));
            break;
         default:
            // Every other code stores false, with a follow-up action of kind 1.
            notificationsFragment = this.fragment;
            ((InitialConfigPresenter)notificationsFragment.getPresenter()).storeNotificationsSetting(false, new InitialConfigNotificationsAction(notificationsFragment, 1));
            break;

      }
   }
}
