/*
 * Receives the push token, which may be null, or the push error that stopped it.
 */
package com.oblazo.android.push.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblazo.android.push.models.PushErrorModel;

public interface PushTokenCallback {

    void onSuccess(@Nullable String pushToken);

    void onError(@NonNull PushErrorModel pushError);
}
