/*
 * Handles the two outcomes of loading the program behind a playlist audio item. The two
 * constructors differ only in argument order, and that order fixes the mode: presenter, audio,
 * callback gives mode 0, while presenter, callback, audio gives mode 1. Mode 0 takes a ProgramVO
 * and asks the presenter to add the audio with the program's type and name. Mode 1 takes a
 * Throwable, logs it against the presenter and reports false with the audio's id.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;
import com.dorroria.shared.entity.BaseAudioVO;
import com.dorroria.shared.entity.ProgramVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Handles the program loaded for a playlist item, or logs the error and reports failure. */
public final class PlaylistLoadHandler implements Function1<Object, Unit> {
    public final int mode;

    public final PlaylistPresenterImpl presenter;

    public final BaseAudioVO audio;

    public final Function2<Boolean, String, Unit> callback;

    public PlaylistLoadHandler(
            PlaylistPresenterImpl presenter, BaseAudioVO audio, Function2<Boolean, String, Unit> callback) {
        this.mode = 0;
        this.presenter = presenter;
        this.audio = audio;
        this.callback = callback;
    }

    public PlaylistLoadHandler(
            PlaylistPresenterImpl presenter, Function2<Boolean, String, Unit> callback, BaseAudioVO audio) {
        this.mode = 1;
        this.presenter = presenter;
        this.callback = callback;
        this.audio = audio;
    }

    @Override
    public Unit invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    ProgramVO program = (ProgramVO) value;

                    String channelType = program.getType();
                    String pkgId = program.getName();

                    // The callback is not called here directly; it goes to addPlaylistItem inside
                    // a mode-0 PlaylistCallbackAction, which reports true with the audio's id when
                    // invoked.
                    presenter.addPlaylistItem(
                            audio, channelType, pkgId, new PlaylistCallbackAction(callback, audio, 0));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable error = (Throwable) value;

                    TimberExtensions.logError(presenter, error, null, null);
                    callback.invoke(false, audio.getAudioId());
                    return Unit.INSTANCE;
                }
        }
    }
}
