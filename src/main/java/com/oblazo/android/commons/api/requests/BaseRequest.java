package com.oblazo.android.commons.api.requests;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to the push API (https://push.oblazo.example/v1): the endpoint's full address, the
 * query parameters, the JSON body and the extra header, as BaseClient sends them.
 */
public class BaseRequest {

    private static final String BASE_URL = "https://push.oblazo.example/v1/";

    protected Context context;
    protected JSONObject body;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getPath(String endpoint) {
        return BASE_URL + endpoint;
    }

    protected void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * @return the query, with its leading "?", or "" when there are no parameters
     */
    public String getParams() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&");
            try {
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return query.toString();
    }

    /**
     * @return one header as {name, value}, or null for none
     */
    public String[] addHeaders() {
        return null;
    }

    public String getBody() {
        return body != null ? body.toString() : "{}";
    }
}
