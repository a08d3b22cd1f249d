/*
 * Stores a context and a BaseCallback, and holds the status, message and data of one API call.
 * processData first records the HTTP status and text it is given along with an empty data object.
 * Fields in the response JSON then override these: statusCode and message replace the HTTP values,
 * and data is taken from the data entry. A null response leaves the HTTP values and the empty data
 * in place.
 */
package com.oblazo.android.commons.api.responses;

import android.content.Context;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private static final String TAG = "[IND]api.Response";

    private static final String RESPONSE_STATUS_CODE = "statusCode";

    private static final String RESPONSE_MESSAGE = "message";

    private static final String RESPONSE_DATA = "data";

    protected Context context;
    protected BaseCallback callback;
    protected int statusCode;
    protected String message;
    protected JSONObject data;

    public BaseResponse(Context context, BaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * proccessData -> Process the data of the response sent by the API
     *
     * @param statusCode   - Status code of the response
     * @param statusText   - Status text of the response
     * @param responseData - Data received from the backend. Its "data" entry can be a
     *                     JSONObject or a JSONArray
     */
    public void processData(int statusCode, String statusText, JSONObject responseData) {
        this.statusCode = statusCode;
        this.message = statusText;
        // Resetting data on each call means a null or field-less response yields an empty object,
        // never null and never data left from an earlier call.
        this.data = new JSONObject();
        final Log log = new Log(TAG, context);

        try {
            if (responseData != null) {
                if (responseData.has(RESPONSE_STATUS_CODE)) {
                    // The body's statusCode overrides the HTTP code, so an HTTP 200 whose body
                    // says statusCode 401 is stored as 401. getInt also accepts numeric strings
                    // such as "401" and throws JSONException for anything else.
                    this.statusCode = responseData.getInt(RESPONSE_STATUS_CODE);
                }
                if (responseData.has(RESPONSE_MESSAGE)) {
                    this.message = responseData.getString(RESPONSE_MESSAGE);
                }
                if (responseData.has(RESPONSE_DATA)) {
                    Object data = responseData.get(RESPONSE_DATA);
                    // When data is an array, the whole response is kept, so readers fetch the
                    // array with data.getJSONArray("data"); for example, {"data":[1,2]} is stored
                    // unchanged. A data value of any other type, such as a string, leaves data
                    // empty.
                    if (data instanceof JSONArray) {
                        this.data = responseData;
                    } else if (data instanceof JSONObject) {
                        this.data = (JSONObject) data;
                    }
                }
            }
        } catch (JSONException e) {
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), "processData" + e.getLocalizedMessage()));
            e.printStackTrace();
        }

    }

}
