/*
 * Builds ExternalApp records from JSON and keeps only apps whose androidCode names a package
 * installed on this device, checked through PackageManager. createArray accepts only object
 * entries, while createArrayToPutMethod also turns bare numbers into id-only records; both return
 * an empty array for a null input. getExternalAppsArrayFromStorage instead rebuilds the stored
 * Device and returns the apps it already holds.
 */
package com.oblazo.android.push.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that define an installed Application in the system registered in the [External_apps](Device.External_apps) property from the [Device](Device) object
 */
public class ExternalApp{
    private static final String TAG = "[IND]ExternalApps";

    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_ANDROID_CODE = "androidCode";

    private int id;
    private String name;
    private String androidCode;


    public ExternalApp(int id, String name, String androidCode){
        this.id = id;
        this.name = name;
        this.androidCode = androidCode;
    }

    /**
     * Every element must be an object, since getJSONObject throws a JSONException that propagates,
     * and objects without androidCode are skipped. For example,
     * [{"id":1,"androidCode":"a.b"},{"id":2}] gives one entry when package a.b is installed and
     * none otherwise.
     */
    public static ExternalApp[] createArray(Context context, JSONArray jsonExternalApps) throws JSONException {
        ExternalApp[] externalAppsArray;
        ExternalApp externalApp;
        ArrayList<ExternalApp> externalAppArrayList = new ArrayList<>();
        Log log = new Log(TAG, context);

        if (jsonExternalApps != null) {
            try {
                for (int i = 0; i < jsonExternalApps.length(); i++) {
                    JSONObject jsonExternalApp = jsonExternalApps.getJSONObject(i);

                    if (jsonExternalApp.has(JSON_ANDROID_CODE)) {
                        String androidCode = jsonExternalApp.getString(JSON_ANDROID_CODE);
                        PackageInfo packageInfo = null;
                        try {
                            // Flags 0 only asks whether the package exists. A missing package
                            // raises NameNotFoundException, which leaves packageInfo null, so the
                            // entry is dropped after a warning.
                            packageInfo = context.getPackageManager().getPackageInfo(androidCode, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            log.w("Not found: " + androidCode).writeLog();
                        }
                        if(packageInfo != null){
                            externalApp = new ExternalApp(jsonExternalApp);
                            externalAppArrayList.add(externalApp);
                        }
                    }
                }
            }catch(NullPointerException npe){
                npe.printStackTrace();
            }

        }
        externalAppsArray = new ExternalApp[externalAppArrayList.size()];
        for (int j = 0; j < externalAppArrayList.size(); j++) {
            externalAppsArray[j] = externalAppArrayList.get(j);
        }

        return externalAppsArray;

    }

    /**
     * Accepts a mixed array. Object entries are filtered by installed package as in createArray,
     * except that missing packages are skipped silently, and any other entry becomes an
     * ExternalApp holding only an id. Any exception ends the loop after a warning, so the entries
     * gathered so far are returned. For example, [5, {"androidCode":"x"}] with x not installed
     * yields one app with id 5 and a null name and androidCode.
     */
    public static ExternalApp[] createArrayToPutMethod(Context context, JSONArray jsonExternalApps) throws JSONException {
        ExternalApp[] externalAppsArray;
        ExternalApp externalApp;
        ArrayList<ExternalApp> externalAppArrayList = new ArrayList<>();
        Log log = new Log(TAG, context);
        if (jsonExternalApps != null) {
            try {
                for (int i = 0; i < jsonExternalApps.length(); i++) {
                    if(jsonExternalApps.get(i) instanceof JSONObject) {
                        JSONObject jsonExternalApp = jsonExternalApps.getJSONObject(i);

                        if (jsonExternalApp.has(JSON_ANDROID_CODE)) {
                            String androidCode = jsonExternalApp.getString(JSON_ANDROID_CODE);
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = context.getPackageManager().getPackageInfo(androidCode, 0);
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                            if (packageInfo == null) {
                                continue;
                            }
                            externalApp = new ExternalApp(jsonExternalApp);
                            externalAppArrayList.add(externalApp);
                        }
                    }else{
                        // Plain entries carry only the app id
                        externalApp = new ExternalApp(null);
                        // The null-argument constructor leaves every field at its default, so the
                        // id is set here. A value that is not a number throws a JSONException,
                        // which is caught below.
                        externalApp.id = jsonExternalApps.getInt(i);
                        externalAppArrayList.add(externalApp);
                    }
                }
            } catch (NullPointerException e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            } catch (Exception e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }

        }
        externalAppsArray = new ExternalApp[externalAppArrayList.size()];
        for (int j = 0; j < externalAppArrayList.size(); j++) {
            externalAppsArray[j] = externalAppArrayList.get(j);
        }

        return externalAppsArray;

    }

    /**return an array of installed applications registered in the [external_apps](Device.external_apps) property from the [Device](Device)
     * @param context Application context
     * @return ExternalApp Array with  application identifiers and names*/
    public static ExternalApp[] getExternalAppsArrayFromStorage(Context context) throws JSONException {
        // Returns null when no device JSON is stored. Otherwise the Device is rebuilt from that
        // JSON and its external apps are returned.
        Device device = null;
        if(PushPreferenceUtils.Companion.getDeviceJson(context) != null){
            device = new Device(context, PushPreferenceUtils.Companion.getDeviceJson(context));
        }
         if(device != null) return device.getExternalApps();
        return null;
    }

    /**
     * Fills only the keys present, leaving 0 or null otherwise, and does nothing for a null
     * object. The id may be a number or a numeric string, so "12" and 12 both give 12. A
     * non-numeric string id throws NumberFormatException, which the JSONException handler does not
     * catch.
     */
    public ExternalApp(JSONObject jsonObject){
        if(jsonObject != null) {
            try {
                if (jsonObject.has(JSON_ID))
                    this.id = jsonObject.get(JSON_ID) instanceof String ? Integer.valueOf(jsonObject.getString(JSON_ID)) : (jsonObject.getInt(JSON_ID));
                if (jsonObject.has(JSON_NAME))
                    this.name = jsonObject.getString(JSON_NAME);
                if (jsonObject.has(JSON_ANDROID_CODE))
                    this.androidCode = jsonObject.getString(JSON_ANDROID_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**Returns the current package name of the android application.
     * @return Android app code
     */
    public String getAndroidCode() {
        return androidCode;
    }

    /**return the id of the external application. */
    public int getId(){
        return this.id;
    }

    /**Gets the friendly name of the android application  */
    public String getName() {
        return name;
    }
}
