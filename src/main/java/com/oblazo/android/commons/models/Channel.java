package com.oblazo.android.commons.models;

/**
 * Channel a topic belongs to.
 */
public enum Channel {
    PUSH
}
