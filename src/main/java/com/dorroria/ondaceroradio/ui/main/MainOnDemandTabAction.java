/*
 * Switches the main activity to a given on demand tab. When refresh is true it first moves to the
 * on demand section, and then it always asks the on demand fragment to select the stored tab type.
 */
package com.dorroria.ondaceroradio.ui.main;

import com.dorroria.shared.entity.OnDemandTabTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action that selects a tab of the on demand section, optionally selecting the on demand section first.
 */
public final class MainOnDemandTabAction implements Function0 {

    public final MainActivity activity;
    public final OnDemandTabTypeEnum tabType;
    public final boolean refresh;

    public MainOnDemandTabAction(boolean refresh, MainActivity activity, OnDemandTabTypeEnum tabType) {
        this.refresh = refresh;
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    public Object invoke() {
        int noSelectionIndex = MainActivity.NO_SELECTION_INDEX;

        // The section is selected before the tab, so the tab choice reaches the fragment after the
        // section switch.
        if (this.refresh) {
            this.activity.selectOnDemandTab();
        }

        this.activity.getOnDemandFragment().selectTab(this.tabType);
        return Unit.INSTANCE;
    }
}
