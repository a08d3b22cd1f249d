/*
 * Wraps a two-argument result callback as a no-argument function: invoke reads the audio's id each
 * time it runs and passes it along with a success flag fixed by the mode. PlaylistLoadHandler
 * builds one with mode 0 and hands it to presenter.addPlaylistItem.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist;

import com.dorroria.shared.entity.BaseAudioVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Reports a playlist result, chosen by the mode, together with the audio's id. */
public final class PlaylistCallbackAction implements Function0<Unit> {
    public final int mode;

    public final Function2<Boolean, String, Unit> callback;

    public final BaseAudioVO audio;

    public PlaylistCallbackAction(
            Function2<Boolean, String, Unit> callback, BaseAudioVO audio, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.audio = audio;
    }

    @Override
    public Unit invoke() {
        // Modes 1 and 3 report false; modes 0 and 2 and any value outside 0 to 3 report true. For
        // example, mode 4 reaches default and reports true with the audio's id.
        switch (mode) {
            case 0:
                {
                    callback.invoke(true, audio.getAudioId());
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    callback.invoke(false, audio.getAudioId());
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    callback.invoke(true, audio.getAudioId());
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    callback.invoke(false, audio.getAudioId());
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke(true, audio.getAudioId());
                    return Unit.INSTANCE;
                }
        }
    }
}
