package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter;

import android.widget.ToggleButton;

import com.dorroria.shared.entity.ProgramVO;

/** Runnable that sets a toggle button's checked state from a program's favorite flag. */
public final class ProgramToggleUpdater implements Runnable {
    public final ToggleButton toggleButton;

    public final ProgramVO program;

    public ProgramToggleUpdater(ToggleButton toggleButton, ProgramVO program) {
        this.toggleButton = toggleButton;
        this.program = program;
    }

    @Override
    public void run() {
        // Reading the field makes sure the view holder class is initialised.
        int classInit = CarouselAdapter.CarouselItemViewholder.classInitMarker;
        // isFavorite is read when the runnable runs, not when it is built, so the button shows the
        // flag's value at that moment.
        toggleButton.setChecked(program.isFavorite);
    }
}
