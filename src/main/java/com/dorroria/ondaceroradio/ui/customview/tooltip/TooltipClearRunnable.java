/*
 * Tears down the tooltip held by a TooltipManagerImpl. It can first report the screen whose
 * tooltip is going away, then removes the children picked by the filter from the manager's root
 * view. Last, it resets the manager's fields so that its state matches a fresh start at the first
 * entry.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import com.dorroria.shared.entity.TooltipScreenEnum;
import com.dorroria.shared.entity.TooltipScreenVO;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class TooltipClearRunnable implements Runnable {

    /**
     * When false, run passes the current tooltip's screen to the manager's pending-removal
     * callback before clearing; when true, that report is skipped.
     */
    public final boolean notifyListener;

    public final TooltipManagerImpl manager;

    public TooltipClearRunnable(boolean notifyListener, TooltipManagerImpl tooltipManagerImpl) {
        this.notifyListener = notifyListener;
        this.manager = tooltipManagerImpl;
    }

    @Override
    public final void run() {
        Function1 callback;
        boolean notifyListener = this.notifyListener;
        TooltipManagerImpl tooltipManager = this.manager;
        // The tooltip screen and the callback must both be non-null for the report; if either is
        // missing, the report is skipped and clearing still goes ahead.
        if (!notifyListener) {
            TooltipScreenVO tooltip = tooltipManager.tooltipScreen;
            if (!(tooltip == null || (callback = tooltipManager.removePendingCallback) == null)) {
                TooltipScreenEnum screen = tooltip.getTooltipScreen();
                callback.invoke(screen);
            }
        }
        ViewGroup viewGroup = tooltipManager.bindingRoot;
        if (viewGroup != null) {
            // Removes the matching children from the root view
            Iterator iterator = SequencesKt.filter(ViewGroupKt.getChildren(viewGroup),
                    (kotlin.jvm.functions.Function1) new androidx.savedstate.serialization.a_2(17)).iterator();
            while (iterator.hasNext()) {
                Object child = iterator.next();
                viewGroup.removeView((View) child);
            }
        }
        tooltipManager.tooltipView = null;
        // The callback is dropped only after the report above, so a later clear does not report
        // again unless the manager is given a new one.
        tooltipManager.removePendingCallback = null;
        tooltipManager.viewRects = CollectionsKt.emptyList();
        tooltipManager.initialized = false;
        tooltipManager.started = false;
        // With restartPending set and the index back at 0, the manager is left in its initial
        // position.
        tooltipManager.restartPending = true;
        tooltipManager.currentIndex = 0;
    }
}
