/*
 * Gson-mapped record of an action, a numeric id and a time value. The SerializedName keys fix the
 * JSON field names. Fields are private with only getters, and the constructor always sets signal
 * to "no".
 */
package com.devbrackets.android.exomedia.data;

import com.google.gson.annotations.SerializedName;

public class GPIMetadata {

    @SerializedName("id")
    private long id;

    @SerializedName("timeads")
    private double timeads;

    @SerializedName("action")
    private String action;

    @SerializedName("signal")
    private String signal;

    /**
     * The gpi argument becomes id, and time becomes timeads.
     */
    public GPIMetadata(String action, long gpi, double time) {
        this.id = gpi;
        this.timeads = time;
        this.action = action;
        this.signal = "no";
    }

    public final String getAction() {
        return this.action;
    }

    public final long getId() {
        return this.id;
    }

    public final String getSignal() {
        return this.signal;
    }

    public final double getTimeads() {
        return this.timeads;
    }
}
