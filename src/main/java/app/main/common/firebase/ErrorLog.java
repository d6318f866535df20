/*
 * Builds a record of an error message plus device and app details, then flattens it into a
 * string-keyed map for `FirebaseLogger.logError` to write. The only way to get an instance is
 * `create`. The private constructor captures the device fields once, and the message is set
 * afterwards. `toMap` always returns a new map with the same five keys.
 */
package app.main.common.firebase;

import app.payroll.labels.AppContext;
import app.payroll.labels.DeviceUtils;

import java.util.HashMap;

/**
 * Wrapper to log apps error to firebase
 */
public class ErrorLog {

    private String OSVersion;
    private int sdkVersion;
    private String applicationVersion;
    private String mobileModel;
    private String errorMessage;

    private static final String ERROR_MESSAGE = "error-message";
    private static final String OS_VERSION = "os-version";
    private static final String SDK_VERSION = "sdk-version";
    private static final String APPLICATION_VERSION = "application-version";
    private static final String MOBILE_MODEL = "mobile-model";


    /**
     * Reads the OS version, SDK level, app version and device name at the moment the log is
     * created. These values are not refreshed later.
     */
    private ErrorLog(){
        OSVersion = DeviceUtils.getAndroidVersion();
        sdkVersion = DeviceUtils.getSdkVersion();
        applicationVersion = AppContext.getAppVersion();
        mobileModel = DeviceUtils.getDeviceName();
    }

    /**
     * Factory pairing a fresh device snapshot with the given message. A null message is stored as
     * is.
     */
    public static ErrorLog create(String errorMessage){
        ErrorLog log = new ErrorLog();
        log.setErrorMessage(errorMessage);
        return log;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Builds a new map on each call, with five entries under the hyphenated keys. A null field
     * still appears as a key with a null value.
     */
    public HashMap<String,Object> toMap(){
        HashMap<String,Object> logMap = new HashMap<>();
        logMap.put(ERROR_MESSAGE,errorMessage);

        logMap.put(OS_VERSION,OSVersion);
        logMap.put(SDK_VERSION,sdkVersion);
        logMap.put(APPLICATION_VERSION,applicationVersion);
        logMap.put(MOBILE_MODEL,mobileModel);

        return logMap;
    }


}
