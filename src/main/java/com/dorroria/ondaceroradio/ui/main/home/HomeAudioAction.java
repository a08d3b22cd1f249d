/*
 * Bundles several home fragment actions into one Kotlin Function0, chosen by type. Type 0
 * refreshes ads in the home news list. Types 1, 2 and any other value start a live signal on the
 * fragment's audio manager, using the local event, national event or general live channel
 * respectively.
 */
package com.dorroria.ondaceroradio.ui.main.home;

import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.ondaceroradio.databinding.FragmentHomeBinding;
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter;
import com.dorroria.shared.audioservice.AudioServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action container used for initialization of different callbacks.
 */
public final class HomeAudioAction implements Function0<Unit> {
    public final int type;
    public final HomeFragment fragment;

    public HomeAudioAction(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Unit result;
        switch(type) {
            case 0:
                RecyclerView newsList;
                FragmentHomeBinding binding = fragment.binding;
                HomeNewsAdapter adapter = null;
                RecyclerView.Adapter uncastedAdapter;
                // The adapter is only used when the binding exists, its recycler view is set and
                // its adapter is a HomeNewsAdapter; if any check fails, for example while the
                // binding is null, the ad refresh is skipped and Unit is still returned.
                if ((binding != null && (newsList = binding.homeRecyclerView) != null) && (uncastedAdapter = newsList.getAdapter()) instanceof HomeNewsAdapter) {
                    adapter = (HomeNewsAdapter) uncastedAdapter;
                }


                if (adapter != null) {
                    adapter.refreshAds();
                }

                result = Unit.INSTANCE;
                break;
            case 1:
                // Each playback branch runs the same prelude before starting playback: it clears
                // the play requested flag on the signal presenter, drops any pending audio request
                // and disables the header buttons.
                fragment.getSignalPresenter().setPlayRequested(false);
                fragment.getAudioManager().pendingRequest = null;
                fragment.setHeaderButtonsEnabled(false);
                AudioServiceManager.playLiveSignal(fragment.getAudioManager(), AudioServiceManager.LiveSignalChannel.LOCAL_EVENT, fragment.getActivity(), 124);
                result = Unit.INSTANCE;
                break;
            case 2:
                fragment.getSignalPresenter().setPlayRequested(false);
                fragment.getAudioManager().pendingRequest = null;
                fragment.setHeaderButtonsEnabled(false);
                AudioServiceManager.playLiveSignal(fragment.getAudioManager(), AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, fragment.getActivity(), 124);
                result = Unit.INSTANCE;
                break;
            default:
                fragment.getSignalPresenter().setPlayRequested(false);
                fragment.getAudioManager().pendingRequest = null;
                fragment.setHeaderButtonsEnabled(false);
                // The live channel passes 60 as the last argument, while the two event channels
                // pass 124.
                AudioServiceManager.playLiveSignal(fragment.getAudioManager(), AudioServiceManager.LiveSignalChannel.LIVE, fragment.getActivity(), 60);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
