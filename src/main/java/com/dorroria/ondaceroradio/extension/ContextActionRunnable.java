/*
 * id 0 sets sharing as available through ContextExtensionKt, ids 1 and 2 return without doing
 * anything, and every other id throws.
 */
package com.dorroria.ondaceroradio.extension;


import tv.freewheel.renderers.temporal.CustomPlayerRenderer;

/**
 * Runs one of several fixed actions, chosen by the action id.
 */
public final class ContextActionRunnable implements Runnable {

    public final int actionId;

    public ContextActionRunnable(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                ContextExtensionKt.setShareAvailable(true);
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                // Throwing null raises a NullPointerException.
                throw null;
        }
    }

    /**
     * The renderer argument is not read; only the id is set.
     */
    public ContextActionRunnable(CustomPlayerRenderer renderer) {
        actionId = 3;
    }
}
