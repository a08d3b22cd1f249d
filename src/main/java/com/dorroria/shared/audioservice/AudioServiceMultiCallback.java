/*
 * Zero-argument function with two unrelated jobs, chosen by which constructor built it. Kind 0
 * tells the manager's ad listener the ad is hidden, clears currentAd and calls playItem with count
 * and the context. Kind 1 builds an array of count object serial descriptors named after an enum
 * descriptor's entries. The target and context fields hold different types per kind and are cast
 * back in invoke.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AudioServiceMultiCallback implements Function0 {
    /**
     * Set only by the constructors: 1 for the descriptor form and 0 for the manager form.
     */
    public final int kind;
    public final Object target;
    public final int count;
    public final Object context;

    public AudioServiceMultiCallback(int count, String prefix, EnumDescriptor descriptor) {
        this.kind = 1;
        this.count = count;
        this.target = prefix;
        this.context = descriptor;
    }

    public AudioServiceMultiCallback(int count, Context context, AudioServiceManager manager) {
        this.kind = 0;
        this.target = manager;
        this.count = count;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AudioServiceManager manager = (AudioServiceManager) target;
                Context ctx = (Context) context;
                // The listener hears that the ad is hidden before currentAd is cleared and
                // playback moves on, so it runs while the ad is still set.
                manager.adVisibilityListener.invoke(Boolean.FALSE);
                manager.currentAd = null;
                manager.playItem(count, ctx);
                return Unit.INSTANCE;
            }
            default: {
                String name = (String) target;
                PluginGeneratedSerialDescriptor desc = (EnumDescriptor) context;
                // Builds one object descriptor per entry, named prefix, a dot, then entry i of
                // desc. For example, prefix "Color" with entries "RED" and "BLUE" gives
                // "Color.RED" and "Color.BLUE". count must not exceed desc's element count.
                SerialDescriptor[] result = new SerialDescriptor[count];
                for (int i = 0; i < count; i++) {
                    String memberName = name + "." + desc.getElementName(i);
                    StructureKind.OBJECT objectKind = StructureKind.OBJECT.INSTANCE;
                    // Each descriptor has no elements and an empty builder, so only its name and
                    // OBJECT kind tell them apart.
                    result[i] = SerialDescriptorsKt.buildSerialDescriptor(memberName, objectKind,
                            new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                // With count 0 the loop is skipped and an empty array is returned.
                return result;
            }
        }
    }
}
