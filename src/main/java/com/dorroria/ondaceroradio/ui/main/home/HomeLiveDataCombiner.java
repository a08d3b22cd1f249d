/*
 * Combines three audio manager values into one MediatorLiveData holding a Triple of current info,
 * favourite flag and playing flag. Each instance handles one source, chosen by type: type 0
 * receives a new info event, type 1 a favourite value and any other type a playing value. The
 * incoming value fills its own slot, while the other two slots are read from the audio manager at
 * that moment, so every emission carries a complete triple.
 */
package com.dorroria.ondaceroradio.ui.main.home;

import androidx.lifecycle.MediatorLiveData;

import com.dorroria.shared.utils.Event;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Class used to initialize observables to reuse the home fragment liveData combination.
 */
public final class HomeLiveDataCombiner implements Function1 {

    public final MediatorLiveData liveData;
    public final HomeFragment fragment;
    public final int type;

    public HomeLiveDataCombiner(MediatorLiveData liveData, HomeFragment fragment, int type) {
        this.type = type;
        this.liveData = liveData;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        Unit result;
        switch (type) {
            case 0: {
                Event it = (Event) o;
                MediatorLiveData target = this.liveData;

                Boolean fav = (Boolean) fragment.getAudioManager().favouriteData.getValue();
                // A missing favourite value counts as true, whereas a missing playing value counts
                // as false.
                boolean favourite = fav != null ? fav : true;

                Boolean playing = (Boolean) fragment.getAudioManager().playingData.getValue();
                boolean isPlaying = (boolean) (playing != null ? playing : false);

                target.setValue(new Triple(it, favourite, isPlaying));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                Boolean it = (Boolean) o;
                MediatorLiveData target = this.liveData;

                Object info = fragment.getAudioManager().infoData.getValue();


                Boolean playing = (Boolean) fragment.getAudioManager().playingData.getValue();
                boolean isPlaying = (boolean) (playing != null ? playing : false);

                // For example, type 1 invoked with false while playingData holds null emits
                // Triple(info, false, false).
                target.setValue(new Triple(info, it, isPlaying));
                result = Unit.INSTANCE;
                break;
            }
            default: {
                Boolean it = (Boolean) o;
                MediatorLiveData target = this.liveData;

                Object info = fragment.getAudioManager().infoData.getValue();

                Boolean fav = (Boolean) fragment.getAudioManager().favouriteData.getValue();
                boolean favourite = fav != null ? fav : true;

                target.setValue(new Triple(info, favourite, it));
                result = Unit.INSTANCE;
            }

        }
        return result;
    }


}
