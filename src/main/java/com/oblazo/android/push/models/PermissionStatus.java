/*
 * Two permission outcomes; the constants are lowercase, so name() returns "granted" or "denied".
 */
package com.oblazo.android.push.models;

public enum PermissionStatus {
    granted,
    denied
}
