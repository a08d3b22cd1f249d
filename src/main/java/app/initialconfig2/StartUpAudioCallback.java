/*
 * Kotlin no-argument callback whose behavior is chosen by actionId and which finishes the start-up
 * audio step of initial configuration. Ids 0 and 1 ask the fragment's presenter to complete
 * initial configuration, passing a new instance with id 2 as the follow-up. Any other id opens the
 * main screen and finishes the current activity.
 */
package app.initialconfig2;

import android.app.Activity;

import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter;
import com.dorroria.ondaceroradio.ui.initialconfig.startupaudio.InitialConfigStartUpAudioFragment;
import com.dorroria.ondaceroradio.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartUpAudioCallback implements Function0 {
    public final int actionId;
    public final InitialConfigStartUpAudioFragment fragment;

    public StartUpAudioCallback(InitialConfigStartUpAudioFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 and 1 are created by StartUpAudioClickListener after the setting is stored, and
        // both take the same path.
        switch (this.actionId) {
            case 0:
                ((InitialConfigPresenter) this.fragment.getPresenter())
                        .completeInitialConfig(new StartUpAudioCallback(this.fragment, 2));
                return Unit.INSTANCE;
            case 1:
                ((InitialConfigPresenter) this.fragment.getPresenter())
                        .completeInitialConfig(new StartUpAudioCallback(this.fragment, 2));
                return Unit.INSTANCE;
            default:
                Activity activity = this.fragment.getActivity();
                // getActivity() is null when the fragment is not attached, and then nothing
                // launches but Unit is still returned.
                if (activity != null) {
                    MainActivity.Companion.launch(14, activity);
                    activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
