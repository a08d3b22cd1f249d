/*
 * Sends the push API's calls through BaseClient, with paths built from these constants. Device
 * paths also use the device id stored at call time. Every device call wraps the caller's callback
 * in storeDevice, which passes on an enable value only from putDevice. Event calls set the
 * request's category, and for visits also its type, before posting, because EventRequest.getBody
 * reads them when the body is built. Topic calls share one path and differ only in the HTTP
 * method.
 */
package com.oblazo.android.push.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.api.BaseClient;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.api.responses.ApplicationResponse;
import com.oblazo.android.push.api.responses.DeviceResponse;
import com.oblazo.android.push.api.responses.EventResponse;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.EventCallback;
import com.oblazo.android.push.callbacks.TopicsCallback;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import org.json.JSONObject;

/**
 * The push API's calls. Every device answer is stored (PushPreferenceUtils.setDeviceJson) before
 * it reaches the caller's callback.
 */
public class Client {

    private static final String APPLICATIONS = "applications/";
    private static final String DEVICES = "devices";
    private static final String TOPICS = "/topics";
    private static final String EVENTS = "events";

    public static void getApplicationAll(ApplicationRequest request, BaseCallback callback) {
        BaseClient.get(APPLICATIONS + request.getAppKey(), request, new ApplicationResponse(request.getContext(), callback));
    }

    public static void postDevice(DeviceRequest request, @Nullable DeviceCallback callback) {
        // -1 because creating the device never changes the stored enabled flag.
        BaseClient.post(DEVICES, request, new DeviceResponse(request.getContext(), storeDevice(request.getContext(), -1, callback)));
    }

    /**
     * @param enable 1 or 0 to enable or disable push on the device (stored once the server
     *               accepts it), -1 to leave it as it is
     */
    public static void putDevice(DeviceRequest request, int enable, @Nullable DeviceCallback callback) {
        // Sets the flag on the request's device before sending so that the body carries it. For
        // example, enable 0 sends enabled 0, and storeDevice stores 0 only after the server
        // accepts it.
        if (enable != -1) {
            request.getDevice().setEnabled(enable);
        }
        BaseClient.put(devicePath(request.getContext()), request, new DeviceResponse(request.getContext(), storeDevice(request.getContext(), enable, callback)));
    }

    public static void getDevice(DeviceRequest request, @Nullable DeviceCallback callback) {
        BaseClient.get(devicePath(request.getContext()), request, new DeviceResponse(request.getContext(), storeDevice(request.getContext(), -1, callback)));
    }

    public static void getDeviceTopics(DeviceRequest request, @Nullable TopicsCallback callback) {
        // The topics path is the device path plus /topics, and the POST and DELETE calls below use
        // the same path.
        BaseClient.get(devicePath(request.getContext()) + TOPICS, request, new EventResponse(request.getContext(), callback));
    }

    public static void postDeviceTopics(DeviceRequest request, @Nullable TopicsCallback callback) {
        BaseClient.post(devicePath(request.getContext()) + TOPICS, request, new EventResponse(request.getContext(), callback));
    }

    public static void deleteDeviceTopics(DeviceRequest request, @Nullable TopicsCallback callback) {
        BaseClient.delete(devicePath(request.getContext()) + TOPICS, request, new EventResponse(request.getContext(), callback));
    }

    public static void postEventVisit(EventRequest request) {
        request.setCategory("visit");
        request.setEventType("visit");
        // Visits take no caller callback, so no caller learns their result.
        BaseClient.post(EVENTS, request, new EventResponse(request.getContext(), null));
    }

    public static void postSendCustomEvent(EventRequest request, @Nullable EventCallback callback) {
        request.setCategory("custom");
        // Only the category is fixed here; the caller sets the event type and any custom data.
        BaseClient.post(EVENTS, request, new EventResponse(request.getContext(), callback));
    }

    public static void postSendJourneyEvent(EventRequest request, @Nullable EventCallback callback) {
        request.setCategory("journey");
        BaseClient.post(EVENTS, request, new EventResponse(request.getContext(), callback));
    }

    private static String devicePath(Context context) {
        // The id is read on each call, so a stored id abc gives devices/abc.
        return DEVICES + "/" + CorePreferenceUtils.getDeviceId(context);
    }

    /**
     * The wrapper stores the server's device answer and, when enable is 0 or 1, the enabled flag.
     * It then passes the call on to the caller's callback, if there is one.
     */
    private static BaseCallback storeDevice(final Context context, final int enable, @Nullable final DeviceCallback callback) {
        return new BaseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Storing before the callback runs means code in the callback that reads
                // getDeviceJson already sees the new device.
                PushPreferenceUtils.Companion.setDeviceJson(context, json);
                // -1 means this call did not touch the flag, so the stored value stays.
                if (enable != -1) {
                    PushPreferenceUtils.Companion.setPushEnabled(context, enable);
                }
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFail(ErrorModel error) {
                // On failure nothing is stored, so the stored device and flag keep their last
                // successful values.
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
    }
}
