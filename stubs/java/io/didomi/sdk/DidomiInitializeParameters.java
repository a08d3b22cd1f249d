// Stand-in for the Didomi SDK's DidomiInitializeParameters (not served by the registry), with the nine
// positional values the app passes. The stand-in reads none of them (no remote configuration).
package io.didomi.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps each constructor argument unchanged in a public final field, checking none of them, not
 * even the non-null apiKey.
 */
public class DidomiInitializeParameters {
    @NonNull public final String apiKey;
    @Nullable public final String localConfigurationPath;
    @Nullable public final String remoteConfigurationUrl;
    @Nullable public final String providerId;
    public final boolean disableDidomiRemoteConfig;
    @Nullable public final String languageCode;
    @Nullable public final String noticeId;
    @Nullable public final String tvNoticeId;
    public final boolean androidTvEnabled;

    public DidomiInitializeParameters(@NonNull String apiKey, @Nullable String localConfigurationPath,
            @Nullable String remoteConfigurationUrl, @Nullable String providerId, boolean disableDidomiRemoteConfig,
            @Nullable String languageCode, @Nullable String noticeId, @Nullable String tvNoticeId,
            boolean androidTvEnabled) {
        this.apiKey = apiKey;
        this.localConfigurationPath = localConfigurationPath;
        this.remoteConfigurationUrl = remoteConfigurationUrl;
        this.providerId = providerId;
        this.disableDidomiRemoteConfig = disableDidomiRemoteConfig;
        this.languageCode = languageCode;
        this.noticeId = noticeId;
        this.tvNoticeId = tvNoticeId;
        this.androidTvEnabled = androidTvEnabled;
    }
}
