/*
 * Runnable that animates the tooltip container's alpha to 0 and hands the stored end action to the
 * wrapper object passed to withEndAction, so that action runs only once the fade has finished, not
 * when run returns.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip;

import com.dorroria.ondaceroradio.databinding.CustomviewTooltipBinding;

import kotlin.jvm.functions.Function0;

public final class TooltipFadeOutRunnable implements Runnable {

    public final CustomviewTooltipBinding binding;

    public final Function0 endAction;

    public TooltipFadeOutRunnable(CustomviewTooltipBinding customviewTooltipBinding, Function0 function0) {
        this.binding = customviewTooltipBinding;
        this.endAction = function0;
    }

    @Override
    public final void run() {
        // Fades the tooltip out and runs the end action once the animation finishes
        this.binding.tooltipContainer.animate().alpha(0.0F)
                .withEndAction(new androidx.lifecycle.b_2(this.endAction, 2)).start();
    }
}
