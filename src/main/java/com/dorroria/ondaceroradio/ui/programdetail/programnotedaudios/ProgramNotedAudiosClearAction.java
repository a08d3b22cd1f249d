/*
 * Resets selection state in its fragment's noted-audios list, as a Kotlin Function0 that returns
 * Unit. At call time it reads the fragment's current binding, finds the RecyclerView's adapter,
 * and does anything only when that adapter is a ProgramNotedAudiosAdapter.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios;

import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.ondaceroradio.databinding.FragmentProgramNotedAudiosBinding;
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter;
import com.dorroria.shared.entity.BaseAudioVO;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgramNotedAudiosClearAction implements Function0 {
    public final ProgramNotedAudiosFragment fragment;

    public ProgramNotedAudiosClearAction(ProgramNotedAudiosFragment programNotedAudiosFragment) {
        this.fragment = programNotedAudiosFragment;
    }

    // Clears the selection flag of every audio in the list and refreshes it.
    @Override
    public final Object invoke() {
        // The binding is read on every invoke rather than captured. A call made after the view is
        // gone finds null and does nothing.
        FragmentProgramNotedAudiosBinding binding = this.fragment.binding;
        ProgramNotedAudiosAdapter adapter = null;
        RecyclerView recyclerView;
        RecyclerView.Adapter currentAdapter;
        if (binding != null && (recyclerView = binding.recyclerView) != null) {
            currentAdapter = recyclerView.getAdapter();
        } else {
            currentAdapter = null;
        }
        // instanceof is false for null. So a missing binding, a missing RecyclerView or an adapter
        // of another type all leave adapter null and skip the reset.
        if (currentAdapter instanceof ProgramNotedAudiosAdapter) {
            adapter = (ProgramNotedAudiosAdapter) currentAdapter;
        }
        if (adapter != null) {
            Iterable items = adapter.items;
            // Only BaseAudioVO entries are collected; items of other kinds in the list are left
            // untouched.
            ArrayList list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof BaseAudioVO) {
                    list.add(item);
                }
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((BaseAudioVO) iterator.next()).selected = false;
            }
            // A full refresh is used because any number of rows may have changed. It runs even
            // when nothing was selected or the list holds no audios.
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
