/*
 * Buffers messages in two parallel lists, one level and one line per entry, through chained
 * d/i/w/e calls, then hands them to android.util.Log in the order they were added. Adding and
 * writing are both synchronized on the instance, so entries from several threads keep each level
 * paired with its line.
 */
package com.oblazo.android.commons.utils;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects log lines under one tag; writeLog prints them, each at its own level, and starts over.
 * Empty lines are skipped.
 */
public class Log {

    private final String tag;
    /**
     * Parallel to lines: the entry at index i in each list belongs together, and only add and
     * writeLog change them.
     */
    private final List<Integer> levels = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();

    public Log(String tag, Context context) {
        this.tag = tag;
    }

    public Log d(String message) {
        return add(android.util.Log.DEBUG, message);
    }

    public Log i(String message) {
        return add(android.util.Log.INFO, message);
    }

    public Log w(String message) {
        return add(android.util.Log.WARN, message);
    }

    public Log e(String message) {
        return add(android.util.Log.ERROR, message);
    }

    /**
     * A null error model adds nothing; otherwise the line reads code, colon, message text and
     * description, with a missing message object printed as null.
     */
    public Log e(ErrorModel errorModel) {
        if (errorModel == null) {
            return this;
        }
        return add(android.util.Log.ERROR, errorModel.getErrorCode() + ": "
                + (errorModel.getErrorMessage() != null ? errorModel.getErrorMessage().getErrorMessage() : null)
                + " " + errorModel.getDescriptionMessage());
    }

    private synchronized Log add(int level, String message) {
        if (message != null && !message.isEmpty()) {
            levels.add(level);
            lines.add(message);
        }
        return this;
    }

    /**
     * Prints in insertion order and then empties both lists, so a second call with no new entries
     * prints nothing.
     */
    public synchronized void writeLog() {
        for (int i = 0; i < lines.size(); i++) {
            android.util.Log.println(levels.get(i), tag, lines.get(i));
        }
        levels.clear();
        lines.clear();
    }
}
