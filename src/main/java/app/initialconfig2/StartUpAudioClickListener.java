/*
 * Click handler for the start-up audio choice: id 0 stores the setting as true, and any other id
 * stores false, both through the fragment's presenter. The callback it passes (id 1 or 0) then
 * completes initial configuration, which in turn opens the main screen.
 */
package app.initialconfig2;

import android.view.View;

import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter;
import com.dorroria.ondaceroradio.ui.initialconfig.startupaudio.InitialConfigStartUpAudioFragment;

public final class StartUpAudioClickListener implements View.OnClickListener {
    public final int actionId;
    public final InitialConfigStartUpAudioFragment fragment;

    public StartUpAudioClickListener(InitialConfigStartUpAudioFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any id other than 0 falls to the default branch and records false.
        switch (this.actionId) {
            case 0:
                ((InitialConfigPresenter) this.fragment.getPresenter())
                        .storeStartupAudioSetting(true, new StartUpAudioCallback(this.fragment, 1));
                return;
            default:
                ((InitialConfigPresenter) this.fragment.getPresenter())
                        .storeStartupAudioSetting(false, new StartUpAudioCallback(this.fragment, 0));
                return;
        }
    }
}
