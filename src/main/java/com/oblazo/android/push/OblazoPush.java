package com.oblazo.android.push;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.CoreValidations;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.EventCallback;
import com.oblazo.android.push.callbacks.InitCallBack;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.callbacks.TopicsCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.ExternalApp;
import com.oblazo.android.push.models.Permission;
import com.oblazo.android.push.models.PushErrorCode;
import com.oblazo.android.push.models.PushErrorModel;
import com.oblazo.android.push.models.Topic;
import com.oblazo.android.push.utils.PushErrorUtils;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class OblazoPush {

    private static final String TAG = "[IND]OblazoPush";

    /**
     * initialize Push library with configuration
     *
     * @param context       Application or Activity context
     * @param configuration Configuration from Builder
     */
    public static void init(Context context, Configuration configuration) {
        init(context, configuration, null);
    }

    /**
     * initialize Push library overloaded method
     *
     * @param context       Application or Activity context
     * @param appKey        ApplicationKey {string}
     * @param senderId      SenderID {string}
     * @param initCallBack  InitCallback. Callback to get info
     */
    public static void init(Context context, String appKey, String senderId, @Nullable InitCallBack initCallBack) {
        init(context, new Configuration.Builder(appKey, senderId).build(), initCallBack);
    }

    /**
     * initialize Push library overloaded method
     *
     * @param context       Application or Activity context
     * @param appKey        ApplicationKey {string}
     * @param senderId      SenderID {string}
     */
    public static void init(Context context, String appKey, String senderId) {
        init(context, appKey, senderId, null);
    }

    /**
     * initialize Push library
     *
     * @param context       Application or Activity context
     * @param configuration Configuration from Builder
     * @param initCallBack  InitCallback. Callback to get info
     */
    public static void init(Context context, Configuration configuration, @Nullable InitCallBack initCallBack) {
        try {
            // Without both an app key and a sender id, init returns without doing anything and
            // without calling any callback.
            if (configuration.getAppKey() != null && configuration.getSenderId() != null) {
                //Validación de la actividad default tanto en la clase Configuration como en la librería
                if (configuration.getDefaultActivity() == null && CorePreferenceUtils.getDefaultActivity(context) == null) {
                    if (context instanceof Activity) {
                        //Si no se ha pasado por parámetro una defaultActivity se intenta rescatar la actividad que lanza el init
                        OblazoPush.setDefaultActivity(context, (Activity) context);
                    }
                } else if (CorePreferenceUtils.getDefaultActivity(context) != null && configuration.getDefaultActivity() == null) {
                    configuration.setDefaultActivity(CorePreferenceUtils.getDefaultActivity(context));
                }
                // The local configuration is stored before the request is built, so
                // ApplicationRequest reads the values just saved.
                configuration.updateConfiguration(context);
                ApplicationRequest request = new ApplicationRequest(context);
                // A failed fetch of the application settings is never reported. onFail hands an
                // empty JSONObject to onSuccess, so init carries on with whatever a Configuration
                // built from empty JSON yields.
                Client.getApplicationAll(request, new BaseCallback() {
                    @Override
                    public void onFail(ErrorModel error) {
                        // do nothing then continue retrieve null configuration
                        onSuccess(new JSONObject());
                    }
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Configuration remoteConfiguration = new Configuration(response);
                            remoteConfiguration.updateConfiguration(context, true);
                            DeviceRequest deviceRequest = new DeviceRequest(context, response);
                            // A stored device id that is missing or holds the literal text "null"
                            // counts as unregistered and leads to postDevice. Any other id means
                            // the device already exists and is updated with putDevice.
                            if (remoteConfiguration.isPlatformEnabled() && CorePreferenceUtils.getDeviceId(context) != null && !CorePreferenceUtils.getDeviceId(context).equals("null")) {
                                // Passes -1 as the enable value, where deviceDisable and
                                // deviceEnable pass 0 and 1.
                                Client.putDevice(deviceRequest, -1, new DeviceCallback(context) {
                                    @Override
                                    public void onSuccess(Device device) {
                                        // For a known device the callback runs before the services
                                        // are registered. If putDevice fails, the services are not
                                        // registered during this init.
                                        if (initCallBack != null) {
                                            Permission[] permissions = Permission.getPermissions(context);
                                            initCallBack.onOblazoInitialized(permissions, device);
                                        }
                                        ServiceUtils.registerServices(context, configuration, remoteConfiguration);
                                    }
                                    @Override
                                    public void onFail(ErrorModel error) {
                                        if(initCallBack != null){
                                            initCallBack.onErrorInitialized(error);
                                        }
                                    }
                                });
                                // The visit event for a known device does not wait for putDevice
                                // to finish. It is sent at most once per timestamp window, and the
                                // timestamp is reset right after so the next visit waits again.
                                if (Utils.INSTANCE.isServiceTimestampExceed(context)) {
                                    Client.postEventVisit(new EventRequest(context));
                                    Utils.INSTANCE.setServiceTimeStamp(context);
                                }
                            } else if (remoteConfiguration.isPlatformEnabled()) {
                                Client.postDevice(deviceRequest, new DeviceCallback(context) {

                                    @Override
                                    public void onFail(ErrorModel error) {
                                        if(initCallBack != null){
                                            initCallBack.onErrorInitialized(error);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Device device) {
                                        // New device with a push token already stored: that token
                                        // is registered with the system notification setting (1 or
                                        // 0). Without a stored token, getPushToken fetches one
                                        // asynchronously and fires onNewUserRegistered itself.
                                        String pushToken = PushPreferenceUtils.Companion.getPushToken(context);
                                        if (pushToken != null) {
                                            boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                                            ServiceUtils.registerPushToken(context, pushToken, enabled ? 1 : 0);
                                            device.setPushToken(pushToken);
                                            if (initCallBack != null) {
                                                initCallBack.onNewUserRegistered(device);
                                            }
                                        } else {
                                            getPushToken(context, device, initCallBack);
                                        }
                                        // Unlike the known-device branch, a newly registered
                                        // device always posts a visit event, whatever the
                                        // timestamp.
                                        ServiceUtils.registerServices(context, configuration, remoteConfiguration);
                                        Client.postEventVisit(new EventRequest(context));
                                        Utils.INSTANCE.setServiceTimeStamp(context);
                                        // For a new device, onOblazoInitialized fires only
                                        // when alwaysLaunchOnInit is set. A known device always
                                        // gets it on a successful putDevice.
                                        if (initCallBack != null && PushPreferenceUtils.Companion.getAlwaysLaunchOnInit(context)) {
                                            Permission[] permissions = Permission.getPermissions(context);
                                            initCallBack.onOblazoInitialized(permissions, device);
                                        }
                                    }
                                });
                            } else {
                                // With the platform disabled no device call is made and no
                                // services are registered; only showError fires.
                                if (initCallBack != null) {
                                    initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "is not platform enabled"));
                                }
                            }
                        } catch (Exception ex) {
                            if (initCallBack != null) {
                                initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR.getErrorId(), "init: " + ex.getLocalizedMessage()));
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            if (initCallBack != null) {
                initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "init: " + ex.getLocalizedMessage()));
            }
        }
    }

    /**
     * Get PushToken from library with senderId
     *
     * @param context         Application or Activity Context
     * @param device          Device to send notification token
     * @param initCallBack    InitCallback. Callback to get info
     */
    private static void getPushToken(final Context context, final Device device, final @Nullable InitCallBack initCallBack) {
        if (CorePreferenceUtils.getHarmonyEnabled(context)) {
            // isImplementedClass gives null when the HMS class is not on the classpath. Reflection
            // is used so this module does not need that dependency to compile.
            Class<?> hmsServiceUtils = Utils.INSTANCE.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils");
            try {
                if (hmsServiceUtils != null) {
                    java.lang.reflect.Method method = hmsServiceUtils.getDeclaredMethod("getHMSPushToken", Context.class, BaseCallback.class);
                    method.invoke(hmsServiceUtils, context, new BaseCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            String pushToken = null;
                            try {
                                // A response without "token" leaves pushToken null.
                                // onNewUserRegistered still fires, with a device that has no
                                // token.
                                pushToken = response.getString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (pushToken != null) {
                                // The token from this path is registered with enabled 1, without
                                // checking the system notification setting as the stored-token
                                // path in init does.
                                ServiceUtils.registerPushToken(context, pushToken, 1);
                                device.setPushToken(pushToken);
                            }
                            if (initCallBack != null) {
                                initCallBack.onNewUserRegistered(device);
                            }
                        }

                        @Override
                        public void onError(int errorId, String errorMessage, String errorDescription) {
                            // The base handling runs first, then the error is forwarded to the
                            // init callback.
                            super.onError(errorId, errorMessage, errorDescription);
                            if (initCallBack != null) {
                                initCallBack.onErrorInitialized(errorId, errorMessage, errorDescription);
                            }
                        }

                        @Override
                        public void onFail(@NonNull ErrorModel errorModel) {
                            if (initCallBack != null) {
                                initCallBack.onErrorInitialized(errorModel);
                            }
                        }
                    });
                } else if (initCallBack != null) {
                    initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "getPushToken: HMS is not imported"));
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                if (initCallBack != null) {
                    initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "getPushToken: HMS is not imported"));
                }
            }
        } else {
            ServiceUtils.getPushToken(context, new PushTokenCallback() {
                @Override
                public void onSuccess(@Nullable String pushToken) {
                    if (pushToken != null) {
                        // Registered with enabled 1 regardless of the system notification setting;
                        // a null token skips registration but still reports the device.
                        ServiceUtils.registerPushToken(context, pushToken, 1);
                        device.setPushToken(pushToken);
                    }
                    if (initCallBack != null) {
                        initCallBack.onNewUserRegistered(device);
                    }
                }

                @Override
                public void onError(@NonNull PushErrorModel pushError) {
                    if (initCallBack != null) {
                        initCallBack.showError(pushError);
                    }
                }
            });
        }
    }

    /**
     * Set activity target when user taps the push notification
     *
     * @param context Application or Activity Context
     * @param activity target class
     */
    public static void setDefaultActivity(Context context, Activity activity) {
        // Only the class name is stored, so the Activity instance is not held.
        OblazoPush.setDefaultActivity(context, activity.getClass().getName());
    }

    /**
     * Set activity class name target when user taps the push notification
     *
     * @param context   Application or Activity Context
     * @param className name of Default Activity
     */
    public static void setDefaultActivity(Context context, String className) {
        CorePreferenceUtils.setDefaultActivity(context, className);
    }

    /**
     * Set external id to identify user
     *
     * @param context      Application or Activity Context
     * @param externalCode external id {string}
     * @param callback     DeviceCallback. Callback set external code
     * @deprecated use {@link #logIn(Context, String, DeviceCallback)}
     */
    @Deprecated
    public static void setExternalCode(Context context, String externalCode, DeviceCallback callback) {
        logIn(context, externalCode, callback);
    }

    /**
     * Login user and associate with external id to identify user
     *
     * @param context      Application or Activity Context
     * @param externalCode external id {string}
     * @param callback     DeviceCallback. Callback set external code
     */
    public static void logIn(Context context, String externalCode, DeviceCallback callback) {
        try {
            DeviceRequest request = new DeviceRequest(context);
            Device device = new Device(context);
            // The value stored afterwards is read back from the device, not taken from the raw
            // input. A null result leaves the stored external id unchanged.
            device.setExternalCode(CorePreferenceUtils.getAppKey(context), externalCode);
            if (device.getExternalCode() != null) {
                CorePreferenceUtils.setExternalId(context, device.getExternalCode());
            }
            request.setDevice(device);
            Client.putDevice(request, -1, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "logIn: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Logout user and delete associate external id to identify user
     *
     * @param context  Application or Activity Context
     * @param callback DeviceCallback. Callback set external code
     */
    public static void logOut(Context context, DeviceCallback callback) {
        try {
            DeviceRequest request = new DeviceRequest(context);
            Device device = new Device(context);
            device.setExternalCode(CorePreferenceUtils.getAppKey(context), null);
            // The logged-out state is stored as the text "null", not as a null reference.
            CorePreferenceUtils.setExternalId(context, "null");
            request.setDevice(device);
            Client.putDevice(request, -1, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "logOut: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Set custom execution to use when the user tap on push notification
     *
     * @param context      Application or Activity Context
     * @param executorType Type of runtime
     */
    public static void setExecutorType(Context context, ExecutorType executorType) {
        CorePreferenceUtils.setExecutorType(context, executorType);
    }

    /**
     * Handle the results of the permissions requested by the library services
     *
     * @param context Activity Context where the permissions were requested
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request code 50001 are handled. An empty grantResults, as when the
        // dialog is dismissed, is ignored. Indexing assumes permissions and grantResults have the
        // same length.
        if (requestCode == 50001 && grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                // A denied location permission does nothing; the location service is only
                // registered on grant.
                if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ServiceUtils.registerLocationService(context);
                }
                if ("android.permission.POST_NOTIFICATIONS".equals(permissions[i])) {
                    int pushEnabled;
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        pushEnabled = 1;
                    } else {
                        pushEnabled = 0;
                    }
                    // The notification permission result is stored and sent to the server in both
                    // cases, so a denial disables push with 0. The server response goes unreported
                    // because no callback is given.
                    PushPreferenceUtils.Companion.setPushEnabled(context, pushEnabled);
                    DeviceRequest deviceRequest = new DeviceRequest(context, pushEnabled);
                    Client.putDevice(deviceRequest, pushEnabled, null);
                }
            }
        }
    }

    /**
     * List of topics available in oblazo platform
     *
     * @param context  Application or Activity Context
     * @param callback TopicCallback. Callback to get Topics list
     */
    public static void topicsList(Context context, @Nullable TopicsCallback callback) {
        DeviceRequest deviceRequest = new DeviceRequest(context);
        Client.getDeviceTopics(deviceRequest, callback);
    }

    /**
     * Subscribe topics through Topic Array
     *
     * @param context  Application or Activity Context
     * @param topics   Topics. {Array of topics using Topic Constructor}
     * @param callback TopicCallback. Callback to get Topics list
     */
    public static void topicsSubscribe(Context context, Topic[] topics, @Nullable TopicsCallback callback) {
        try {
            // An empty array gives an empty code list. A null element throws inside this try and
            // is reported through showError.
            String[] codes = new String[topics.length];
            for (int i = 0; i < topics.length; i++) {
                codes[i] = topics[i].getCode();
            }
            //add codes to request
            topicsSubscribe(context, codes, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsSubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Subscribe topics through array string
     *
     * @param context  Application or Activity Context
     * @param topics   Topics. {Array of codes of type string}
     * @param callback TopicCallback. Callback to get Topics list
     */
    public static void topicsSubscribe(Context context, String[] topics, @Nullable TopicsCallback callback) {
        try {
            DeviceRequest deviceRequest = new DeviceRequest(context);
            deviceRequest.setTopics(topics);
            Client.postDeviceTopics(deviceRequest, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsSubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Unsubscribe topics through Topic Array
     *
     * @param context  Application or Activity Context
     * @param topics   Topics. {Array of topics using Topic Constructor}
     * @param callback TopicCallback. Callback to get Topics list
     */
    public static void topicsUnsubscribe(Context context, Topic[] topics, @Nullable TopicsCallback callback) {
        try {
            // An empty array gives an empty code list. A null element throws inside this try and
            // is reported through showError.
            String[] codes = new String[topics.length];
            for (int i = 0; i < topics.length; i++) {
                codes[i] = topics[i].getCode();
            }
            //add codes to request
            topicsUnsubscribe(context, codes, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsUnsubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * UnSubscribe topics through array string
     *
     * @param context  Application or Activity Context
     * @param topics   Topics. {Array of codes of type string}
     * @param callback TopicCallback. Callback to get Topics list
     */
    public static void topicsUnsubscribe(Context context, String[] topics, @Nullable TopicsCallback callback) {
        try {
            DeviceRequest deviceRequest = new DeviceRequest(context);
            deviceRequest.setTopics(topics);
            Client.deleteDeviceTopics(deviceRequest, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsUnsubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Send Custom Event
     *
     * @param context   Application or Activity Context
     * @param eventType Event type name {string}
     * @param callback  Event Callback. Callback send custom event
     */
    public static void sendCustomEvent(Context context, String eventType, @Nullable EventCallback callback) {
        sendCustomEvent(context, eventType, null, callback);
    }

    /**
     * Send Custom Event with custom parameters
     *
     * @param context    Application or Activity Context
     * @param eventType  Event type name {string}
     * @param customData Event custom data {JSONObject}
     * @param callback   Event Callback. Callback send custom event
     */
    public static void sendCustomEvent(Context context, String eventType, JSONObject customData, @Nullable EventCallback callback) {
        try {
            EventRequest request = new EventRequest(context);

            request.setEventType(eventType);
            // A null customData leaves the request without custom data, as in the overload without
            // it.
            if (customData != null) {
                request.setCustomData(customData);
            }
            // Events go to the journey endpoint when the stored external id passes
            // CoreValidations; otherwise they go to the custom event endpoint.
            if(CoreValidations.isExternalIdFormat(context)){
                Client.postSendJourneyEvent(request, callback);
            } else {
                Client.postSendCustomEvent(request, callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "sendCustomEvent: " + e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Deactivate push service
     *
     * @param context  Application or Activity Context
     * @param callback DeviceCallback. Callback send API request
     */
    public static void deviceDisable(Context context, @Nullable DeviceCallback callback) {
        Log log = new Log(TAG, context);
        // The device is sent with push disabled (0). If the stored external apps fail to parse,
        // the error is logged and the request is still sent without them.
        DeviceRequest deviceRequest = new DeviceRequest(context, 0);
        if (PushPreferenceUtils.Companion.getExternalApps(context) != null) {
            try {
                // The stored external apps are read and parsed twice, once for the check and once
                // for the value.
                if (ExternalApp.getExternalAppsArrayFromStorage(context) != null) {
                    deviceRequest.getDevice().setExternalApps(ExternalApp.getExternalAppsArrayFromStorage(context));
                }
            } catch (JSONException e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            } catch (Exception e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }
        }
        Client.putDevice(deviceRequest, 0, callback);
    }

    /**
     * Activate push service
     *
     * @param context  Application or Activity Context
     * @param callback DeviceCallback. Callback send API request
     */
    public static void deviceEnable(Context context, @Nullable DeviceCallback callback) {
        Log log = new Log(TAG, context);
        // The device is sent with push enabled (1). If the stored external apps fail to parse, the
        // error is logged and the request is still sent.
        DeviceRequest deviceRequest = new DeviceRequest(context, 1);
        if (PushPreferenceUtils.Companion.getExternalApps(context) != null) {
            try {
                if (ExternalApp.getExternalAppsArrayFromStorage(context) != null) {
                    deviceRequest.getDevice().setExternalApps(ExternalApp.getExternalAppsArrayFromStorage(context));
                }
            } catch (Exception e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }
        }
        Client.putDevice(deviceRequest, 1, callback);
    }

    /**
     * Get the device
     *
     * @param context  Application or Activity Context
     * @param callback DeviceCallback. Callback send API request
     */
    public static void deviceGet(Context context, @Nullable DeviceCallback callback) {
        DeviceRequest deviceRequest = new DeviceRequest(context);
        Client.getDevice(deviceRequest, callback);
    }


}
