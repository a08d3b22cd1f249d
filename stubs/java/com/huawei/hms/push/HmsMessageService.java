// Stand-in for Huawei HMS Push Kit's HmsMessageService (com.huawei.hms:push), which the registry does not serve.
// An Android Service whose callbacks the app overrides; nothing calls them here, since HMS is never available
// (see com.huawei.hms.api.HuaweiApiAvailability) unless a test delivers a message or token itself.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
