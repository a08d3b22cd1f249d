/*
 * Publishes without checking for change: the background step always returns the string form of d.
 * On the main thread, that text goes to each session in the static registry through a.c(e,
 * result), but only when the set c contains a null element. The superclass then finishes the task.
 */
package com.iab.omid.library.freewheeltv.walking.async;

import com.iab.omid.library.freewheeltv.adsession.AdSessionInternal;
import com.iab.omid.library.freewheeltv.internal.AdSessionRegistry;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class OmidEmptyPublishAsyncTask extends AbstractOmidPublishAsyncTask {
    @Override
    public final Object doInBackground(Object[] objects) {
        return d.toString();
    }

    @Override
    public final void onPostExecute(String result) {
        AdSessionRegistry registry = AdSessionRegistry.c;
        if (registry != null) {
            // Iterating an unmodifiable view of registry.a means the loop cannot add or remove
            // sessions. When AdSessionRegistry.c is null, no session is visited but
            // super.onPostExecute still runs.
            for (Iterator iterator = DesugarCollections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext();) {
                AdSessionInternal session = (AdSessionInternal) iterator.next();
                session.getClass();
                if (c.contains(null)) {
                    session.a.c(e, result);
                }
            }
        }
        super.onPostExecute(result);
    }

    public OmidEmptyPublishAsyncTask(OmidAsyncTask.StateProvider stateProvider, HashSet adSessionIds, JSONObject json, long timestamp) {
        super(stateProvider, adSessionIds, json, timestamp);
    }
}
