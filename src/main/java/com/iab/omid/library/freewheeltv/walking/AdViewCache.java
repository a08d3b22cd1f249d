/*
 * Groups nine public final collections, created empty with each instance and including one
 * WeakHashMap, with one public boolean flag; a nested class FriendlyObstructionData with no
 * members is also declared here.
 */
package com.iab.omid.library.freewheeltv.walking;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public class AdViewCache {
    public final HashMap a = new HashMap();
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public final HashSet d = new HashSet();
    public final HashSet e = new HashSet();
    public final HashSet f = new HashSet();
    public final HashMap g = new HashMap();
    public final HashSet h = new HashSet();
    public final WeakHashMap i = new WeakHashMap();
    public boolean j;

    public static class FriendlyObstructionData {
    }
}
