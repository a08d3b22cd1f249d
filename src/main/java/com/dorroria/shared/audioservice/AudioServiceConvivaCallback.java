/*
 * Two-step callback that ends by starting a live item on an AudioServiceManager. Kind 0, built by
 * the six-argument constructor, takes a String, reads the IABTCF_AddtlConsent entry from the app's
 * default shared preferences, and schedules a kind 1 instance through runDelayed. Kind 1 takes a
 * Boolean and plays the live item with the channel from its Omniture data when that Boolean is
 * true, or the manager is already playing or loading. The chained instance swaps context and
 * context2.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorroria.shared.entity.ConvivaSettingsVO;
import com.dorroria.shared.entity.LiveItemVO;
import com.dorroria.shared.entity.OmnitureVO;
import com.dorroria.shared.extension.ContextExtensionKt;

import app.startup.ModuleOrServiceInvoker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioServiceConvivaCallback implements Function1 {
    public final int kind;
    public final AudioServiceManager manager;
    public final LiveItemVO liveItem;
    public final Context context;
    public final ConvivaSettingsVO convivaSettings;
    public final boolean flag;
    public final Context context2;

    /**
     * Creates the kind 1 stage, whose invoke casts its input to Boolean; context becomes the play
     * context and context2 goes to the ModuleOrServiceInvoker.
     */
    public AudioServiceConvivaCallback(AudioServiceManager manager,
                                        LiveItemVO liveItem,
                                        Context context,
                                        ConvivaSettingsVO convivaSettings,
                                        boolean flag,
                                        String stringValue,
                                        String preference,
                                        Context context2) {
        this.kind = 1;
        this.manager = manager;
        this.liveItem = liveItem;
        this.context = context;
        this.convivaSettings = convivaSettings;
        this.flag = flag;
        this.context2 = context2;
    }

    /**
     * Creates the kind 0 stage, whose invoke casts its input to String; context is where shared
     * preferences are read and context2 becomes the play context of the next stage.
     */
    public AudioServiceConvivaCallback(AudioServiceManager manager,
                                        Context context,
                                        LiveItemVO liveItem,
                                        Context context2,
                                        ConvivaSettingsVO convivaSettings,
                                        boolean flag) {
        this.kind = 0;
        this.manager = manager;
        this.context = context;
        this.liveItem = liveItem;
        this.context2 = context2;
        this.convivaSettings = convivaSettings;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 1: {
                boolean isConsentGiven = ((Boolean) input).booleanValue();
                AudioServiceManager manager = this.manager;
                // A false input with an idle manager starts nothing and still returns Unit; if
                // playback is already running or loading, the item is played even on false.
                if (isConsentGiven || manager.isPlaying() || manager.isLoading()) {
                    LiveItemVO liveItem = this.liveItem;
                    OmnitureVO omniture = liveItem.getOmniture();
                    // A live item without Omniture data is played with a null channel name instead
                    // of failing.
                    String convivaChannelName = omniture != null ? omniture.getChannel() : null;
                    ModuleOrServiceInvoker callback = new ModuleOrServiceInvoker(
                        this.context2, 1);
                    manager.playLiveItem(this.context, liveItem, false, this.convivaSettings,
                        this.flag, convivaChannelName, true, null, callback);
                }
                return Unit.INSTANCE;
            }
            default: {
                String vendorList = (String) input;
                Context context = this.context;
                // The package name plus "_preferences" in mode 0 (private) is the file Android
                // uses for default shared preferences; for example, package com.example.app gives
                // com.example.app_preferences.
                String preferenceName = context.getPackageName() + "_preferences";
                SharedPreferences preferences = context.getSharedPreferences(preferenceName, 0);
                // Null when the key is absent from that file.
                String googleAc = preferences.getString("IABTCF_AddtlConsent", null);
                // Arguments are reordered for the kind 1 constructor: this.context2 becomes its
                // context and this context becomes its context2.
                AudioServiceConvivaCallback callbackInner = new AudioServiceConvivaCallback(
                    this.manager, this.liveItem, this.context2, this.convivaSettings,
                    this.flag, vendorList, googleAc, context);
                // The next stage runs through runDelayed on this context, not inline; because kind
                // 1 casts its input to Boolean, whatever runDelayed passes to it must be one.
                ContextExtensionKt.runDelayed(context, callbackInner);
                return Unit.INSTANCE;
            }
        }
    }
}
