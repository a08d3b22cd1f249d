/*
 * Kotlin callbacks that push observed values into the audio player bottom sheet. Type 0 expands or
 * collapses the sheet from an Event holding a Boolean; any other type stores a peek offset and
 * updates the peek height. Each call returns Unit, as a Kotlin Function1 must.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer;

import com.dorroria.shared.utils.Event;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetStateCallback implements Function1 {
    public final int type;
    public final AudioPlayerSheetDialogFragment target;

    public BottomSheetStateCallback(AudioPlayerSheetDialogFragment audioPlayerSheetDialogFragment, int i) {
        this.type = i;
        this.target = audioPlayerSheetDialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        final AudioPlayerSheetDialogFragment fragment = this.target;
        switch (i) {
            case 0:
                // The Event content must be a non-null Boolean, because it is unboxed here; the
                // sheet is left as it is while the fragment has no behavior set.
                boolean booleanValue = (Boolean) ((Event) obj).getContent();
                BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // 3 = expanded, 4 = collapsed
                    bottomSheetBehavior.setState(booleanValue ? 3 : 4);
                    break;
                }
                break;
            default:
                Integer num = (Integer) obj;
                if (num != null) {
                    int intValue = num.intValue();
                    // The new offset is stored whatever its sign, before the peek height update.
                    // For example, 120 leads to updatePeekHeight(true), while 0 or -5 lead to
                    // false; a null value leaves peekOffset unchanged and skips the update.
                    fragment.peekOffset = intValue;
                    if (intValue > 0) {
                        fragment.updatePeekHeight(true);
                        break;
                    } else {
                        fragment.updatePeekHeight(false);
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
