/*
 * Sends JSON requests over HTTPS and reports each outcome to a BaseResponse. The get, post, put
 * and delete helpers only fix the HTTP method and pass to call. call wraps callHttp in a Runnable
 * and runs it on a thread strategy read from CorePreferenceUtils for the request's context.
 * callHttp builds the URL from the request and sends the headers, plus the body for every method
 * except GET. It then logs the exchange and calls processData with the status, message and parsed
 * JSON. Exceptions become an error status, while a URL that is not HTTPS is logged and dropped
 * with no callback.
 */
package com.oblazo.android.commons.api;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseClient {

    private static final String TAG = "[IND]api.BaseClient";

    //HTTP methods
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_DELETE = "DELETE";
    private static final String METHOD_PUT = "PUT";

    /**
     * Methods of BaseClient
     * <p>
     * get -> Do GET request to the backend
     * put -> Do PUT request to the backend
     * post -> Do POST request to the backend
     * delete -> Do DELETE request to the backend
     * callHttp -> Do request; after the log, the first parameter is the method(GET, POST, etc)
     * and the second the endpoint of request
     * <p>
     * All methods MUST receive the request and the callback from the caller.
     */

    public static void get(final String endpoint, final BaseRequest request,
                           @Nullable final BaseResponse response) {

        // Only get marks the response @Nullable, but callHttp checks response for null before both
        // processData calls, so with a null response the result is only logged.
        call(METHOD_GET, endpoint, request, response);

    }

    public static void post(final String endpoint, final BaseRequest request,
                            final BaseResponse response) {

        call(METHOD_POST, endpoint, request, response);

    }

    public static void delete(final String endpoint, final BaseRequest request,
                              final BaseResponse response) {

        call(METHOD_DELETE, endpoint, request, response);

    }

    public static void put(final String endpoint, final BaseRequest request,
                           final BaseResponse response) {

        call(METHOD_PUT, endpoint, request, response);

    }

    public static void call(final String method, final String endpoint, final BaseRequest request,
                            final BaseResponse response) {
        // One Log per call is shared by the dispatch messages here and by callHttp on whichever
        // thread runs it.
        final Log log = new Log(TAG, request.getContext());
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                callHttp(log, method, endpoint, request, response);
            }
        };
        // Every branch except EXECUTOR_RUNNABLE runs callHttp away from the calling thread, so
        // call returns before the request finishes and processData runs later on a background
        // thread.
        switch (CorePreferenceUtils.getExecutorType(request.getContext())) {
            case THREAD:
                log.d("THREAD").writeLog();
                new Thread(task).start();
                break;
            case ASYNC_RUNNABLE:
                log.d("ASYNC_RUNNABLE").writeLog();
                // The static AsyncTask.execute(Runnable) uses AsyncTask's default serial executor,
                // so requests dispatched this way run one after another.
                AsyncTask.execute(task);
                break;
            case ASYNC_EXECUTOR:
                log.d("ASYNC_EXECUTOR").writeLog();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        callHttp(log, method, endpoint, request, response);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case ASYNC_BACKGROUND:
                log.d("ASYNC_BACKGROUND").writeLog();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        callHttp(log, method, endpoint, request, response);
                        return null;
                    }
                }.execute();
                break;
            case EXECUTOR_RUNNABLE:
                log.d("EXECUTOR_RUNNABLE").writeLog();
                // This executor calls run directly, so the whole request, processData included,
                // runs on the thread that called call and finishes before call returns.
                new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        r.run();
                    }
                }.execute(task);
                break;
            // There is no break here: EXECUTOR_THREAD falls through to default, so it and any
            // unlisted type start a new thread per request.
            case EXECUTOR_THREAD:
                log.d("EXECUTOR_THREAD").writeLog();
            default:
                new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        new Thread(r).start();
                    }
                }.execute(task);
                break;
        }
    }

    /**
     * Runs synchronously on the current thread. It returns after the response callback, or with no
     * callback when the URL is not HTTPS.
     */
    public static void callHttp(Log log, final String method, String endpoint,
                                final BaseRequest request, final BaseResponse response) {

        int responseCode;
        String responseMessage;
        URLConnection conn = null;
        URL url = null;
        JSONObject json;
        Log requestLog;
        try {

            // getParams is appended directly to getPath(endpoint) with nothing added between them,
            // so any query separator must come from the request itself.
            url = new URL(request.getPath(endpoint) + request.getParams());
            // FirebasePerfUrlConnection.instrument wraps the connection so Firebase Performance
            // Monitoring records the request; the wrapped object is what the HTTPS check below
            // tests.
            conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // A plain http URL, or any other scheme, stops here after a warning, before anything
            // is sent and without calling processData.
            if (!(conn instanceof HttpsURLConnection)) {
                log.w("Is not a HttpsConnection: " + url.toString()).writeLog();
                return;
            }

            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            httpsConn.setRequestMethod(method);
            httpsConn.setDoOutput(!METHOD_GET.equals(method)); // the JVM's connection refuses a body without it
            httpsConn.setRequestProperty("Content-Type", "application/json");
            httpsConn.setRequestProperty("x-app-android", request.getPackageName());

            // Only the first two entries of addHeaders are used, as one header name and its value.
            // A null array adds no header, and an array shorter than two throws into the catch
            // block below.
            String[] headers = request.addHeaders();
            if (headers != null) {
                httpsConn.setRequestProperty(headers[0], headers[1]);
            }

            // All request properties must be set before connect, because headers can no longer be
            // changed once the connection is open.
            httpsConn.connect();

            if (!METHOD_GET.equals(method)) {
                OutputStream out = new BufferedOutputStream(httpsConn.getOutputStream());
                try {
                    // getBytes uses the platform default charset, which is UTF-8 on Android; a
                    // null body throws here and is reported through the catch block.
                    out.write(request.getBody().getBytes());
                    out.flush();
                } finally {
                    out.close();
                }
            }

            // getResponseCode completes the exchange and reads the status line; getResponseMessage
            // gives its reason phrase, for example 404 with Not Found.
            responseCode = httpsConn.getResponseCode();
            responseMessage = httpsConn.getResponseMessage();

            // Only codes 200 to 299 count as success, so a 301 or a 404 skips reading the body and
            // reaches processData with json set to null.
            if (responseCode >= HttpURLConnection.HTTP_OK &&
                    responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder bodyResponse = new StringBuilder();
                String line;
                try {
                    // readLine strips line terminators, so each line gets a newline back; the
                    // trailing newline does not affect JSON parsing.
                    while ((line = in.readLine()) != null) {
                        bodyResponse.append(line).append("\n");
                    }
                } finally {
                    in.close();
                }

                String responseBody;
                try {
                    // A body that is empty, is not JSON, or is a top-level JSON array fails this
                    // parse. processData then gets an empty JSONObject and the log shows an empty
                    // body; for example, a body of [1,2] yields {}.
                    json = new JSONObject(bodyResponse.toString());
                    // toString(4) only feeds the log, indenting four spaces per level; processData
                    // receives the parsed object itself.
                    responseBody = json.toString(4);
                } catch (JSONException e) {
                    json = new JSONObject();
                    responseBody = "";
                }

                requestLog = log.i("Method: " + method + "\nURL: " + url.toString() + "\n")
                        .d(!METHOD_GET.equals(method) ? "Request Body: " + request.getBody() + "\n" : "")
                        .i("Response Code: " + responseCode +
                                "\nResponse Message: " + responseMessage + "\n")
                        .d("Response Body: " + responseBody);

            } else {

                requestLog = log.i("Method: " + method + "\nURL: " + url.toString() + "\n")
                        .d(!METHOD_GET.equals(method) ? "Request Body: " + request.getBody() + "\n" : "")
                        .i("Response Code: " + responseCode +
                                "\nError: " + responseMessage + "\n");
                // With json null, BaseResponse keeps the HTTP status code and message and leaves
                // its data empty.
                json = null;

            }

            requestLog.writeLog();
            httpsConn.disconnect();

            if (response != null) {
                response.processData(responseCode, responseMessage, json);
            }

        } catch (Exception e) {
            // conn is still null if building the URL or opening the connection failed, so the
            // instanceof test also guards the disconnect against null.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
            // Every exception, whatever its cause, is logged with the ordinal of
            // API_PARAMETER_MISSING and reported to the response with that code's error id.
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.API_PARAMETER_MISSING.ordinal(),
                    e.getLocalizedMessage())).writeLog();
            e.printStackTrace();
            if (response != null) {
                // On this path processData always receives an empty JSONObject rather than null,
                // so BaseResponse keeps the code and exception message given here.
                if (ErrorCode.API_PARAMETER_MISSING.getErrorId() != null) {
                    response.processData(ErrorCode.API_PARAMETER_MISSING.getErrorId(),
                            e.getLocalizedMessage(), new JSONObject());
                } else {
                    // fallback status code when the error code has no id
                    response.processData(600,
                            e.getLocalizedMessage(), new JSONObject());
                }

            }
        }

    }

}
