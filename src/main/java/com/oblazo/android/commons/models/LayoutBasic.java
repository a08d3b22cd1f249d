package com.oblazo.android.commons.models;

/**
 * Layout of the notifications shown by the SDK: the system's basic one or the app's custom one.
 */
public enum LayoutBasic {
    basic_native(0),
    custom(1);

    private final Integer value;

    LayoutBasic(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
