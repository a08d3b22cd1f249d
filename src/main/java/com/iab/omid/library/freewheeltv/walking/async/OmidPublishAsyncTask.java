/*
 * Publishes state only when it has changed. The background step compares d with the provider's
 * current state through OmidJSONUtil.d and returns null if they match; otherwise it stores d as
 * the new state and returns d's text. On the main thread, a non-empty result is passed to each
 * registered session through a.d(e, result) when c contains a null element, and then the
 * superclass finishes.
 */
package com.iab.omid.library.freewheeltv.walking.async;

import android.text.TextUtils;

import com.iab.omid.library.freewheeltv.adsession.AdSessionInternal;
import com.iab.omid.library.freewheeltv.internal.AdSessionRegistry;
import com.iab.omid.library.freewheeltv.utils.OmidJSONUtil;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class OmidPublishAsyncTask extends AbstractOmidPublishAsyncTask {

    @Override
    public final Object doInBackground(Object[] objects) {
        OmidAsyncTask.StateProvider stateProvider = this.b;
        JSONObject state = stateProvider.a();
        JSONObject json = this.d;
        // Nothing to publish when the state did not change
        if (OmidJSONUtil.d(json, state)) {
            return null;
        }
        // Storing d before returning makes the next task compare against this state, so an
        // identical later state yields null and nothing is sent.
        stateProvider.b(json);
        return json.toString();
    }

    @Override
    public final void onPostExecute(String result) {
        AdSessionRegistry registry;
        // TextUtils.isEmpty is true for the null returned on an unchanged state, so sessions are
        // skipped in that case; super.onPostExecute runs either way.
        if (!TextUtils.isEmpty(result) && (registry = AdSessionRegistry.c) != null) {
            for (Iterator iterator = DesugarCollections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext();) {
                AdSessionInternal session = (AdSessionInternal) iterator.next();
                session.getClass();
                if (this.c.contains(null)) {
                    session.a.d(this.e, result);
                }
            }
        }
        super.onPostExecute(result);
    }

    public OmidPublishAsyncTask(OmidAsyncTask.StateProvider stateProvider, HashSet adSessionIds, JSONObject json, long timestamp) {
        super(stateProvider, adSessionIds, json, timestamp);
    }
}
