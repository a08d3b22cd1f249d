package com.oblazo.android.inbox.Utils

/**
 * Listener the inbox responses hold for the inbox authentication.
 */
interface InboxAuthListener
