/*
 * RxJava Action that writes one debug log line when run, with kind choosing the message.
 */
package com.dorroria.ondaceroradio.ui.settings;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class SettingsUpdateAction implements Action {
    public final int kind;

    public SettingsUpdateAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 logs the settings message; every other kind, including negatives, logs the
        // new-user registration message.
        switch (this.kind) {
            case 0:
                Timber.Forest.d("Setting Updated");
                break;
            default:
                Timber.Forest.d("register New User");
                break;
        }
    }
}
