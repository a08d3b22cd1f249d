package com.oblazo.android.push.models;

/**
 * The permissions the SDK reports, in the order Permission.getPermissions fills them.
 */
public enum PermissionType {
    push,
    location
}
