/*
 * Default listener for initialization results, whose methods log through Log and can be
 * overridden. Both error entry points, showError and onErrorInitialized(ErrorModel), end in the
 * three-argument onErrorInitialized, which does nothing unless a subclass overrides it.
 */
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.Permission;
import com.oblazo.android.push.models.PushErrorModel;

public class InitCallBack {
    private static final String TAG = "[IND]initCallBack";
    private Context context;

    public InitCallBack(Context context) {
        this.context = context;
    }

    /**
     * Logs nothing when built with a null context. Otherwise device must be non-null and
     * permissions must hold at least two entries, as Permission.getPermissions returns push at
     * index 0 and location at index 1.
     */
    public void onOblazoInitialized(Permission[] permissions, Device device) {
        if (this.context != null) {
            Log log = new Log(TAG, this.context);
            log.d("Device: " + device.getDeviceId()).writeLog();
            log.d("" + permissions[0]).writeLog();
            log.d("" + permissions[1]).writeLog();
        }
    }

    public void onErrorInitialized(int errorCode, String errorMsg, String errorDetail) {}

    /**
     * Unlike onOblazoInitialized, this does not check the context before logging.
     */
    public void onNewUserRegistered (Device device) {
        Log log = new Log(TAG, this.context);
        log.d("onNewUserRegistered: " + device.getDeviceId()).writeLog();
    }

    public void showError (PushErrorModel errorModel) {
        this.onErrorInitialized(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }

    public void onErrorInitialized(ErrorModel errorModel) {
        Log log = new Log(TAG, this.context);
        log.e(errorModel.getErrorCode() + ": " + errorModel.getErrorMessage()).writeLog();
        this.onErrorInitialized(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
