package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.ExternalApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request about this device. The body is the device, or {"topics": [codes]} once topics are set.
 */
public class DeviceRequest extends BaseRequest {

    private Device device;
    private String[] topics;

    public DeviceRequest(Context context) {
        super(context);
        this.device = new Device(context);
    }

    /**
     * The device with the external apps of the application's settings that are installed here.
     *
     * @param application the application's settings as the server returned them
     */
    public DeviceRequest(Context context, JSONObject application) throws JSONException {
        this(context);
        if (application != null && application.has("externalApps")) {
            device.setExternalApps(ExternalApp.createArray(context, application.getJSONArray("externalApps")));
        }
    }

    /**
     * @param enabled 1 push enabled, 0 disabled
     */
    public DeviceRequest(Context context, int enabled) {
        this(context);
        device.setEnabled(enabled);
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    @Override
    public String getBody() {
        if (topics != null) {
            JSONObject json = new JSONObject();
            try {
                JSONArray codes = new JSONArray();
                for (String code : topics) {
                    codes.put(code);
                }
                json.put("topics", codes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
        return device.toJson().toString();
    }
}
