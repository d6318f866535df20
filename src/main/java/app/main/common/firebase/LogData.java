/*
 * Describes one network request for issue logging. It pairs request details, supplied through the
 * nested builder, with device details, app version, timestamp and locale captured when the object
 * is created. A caller sets fields on a `LogDataBuilder` and calls `build`.
 * `FirebaseLogger.logIssue` then reads `getMobileNumber` for the storage path and `toMap` for the
 * stored record. Fields are never changed after construction because the class has no setters.
 */
package app.main.common.firebase;

import android.content.Context;

import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.payroll.labels.DeviceUtils;

import java.util.HashMap;
import java.util.Locale;

public class LogData {

    /**
     * Field initialisers run on every construction before the constructor body, so each instance
     * records the device values of its own creation.
     */
    private String OSVersion = DeviceUtils.getAndroidVersion();
    private int sdkVersion = DeviceUtils.getSdkVersion();
    private String applicationVersion = AppContext.getAppVersion();
    private String requestUrl;
    private String requestParameters;
    private String responseMessage;
    private String userToken;
    private String mobileModel = DeviceUtils.getDeviceName();
    private String mobileNumber;
    /**
     * Timestamp of when this object was built, not of when the request was sent.
     */
    private String requestDate = DateUtils.getCurrentDateTime();
    private String requestName;
    /**
     * Name of the default locale's language, written in that same language.
     */
    private String deviceLanguage = Locale.getDefault().getDisplayLanguage();


    private static final String OS_VERSION = "os-version";
    private static final String SDK_VERSION = "sdk-version";
    private static final String APPLICATION_VERSION = "application-version";
    private static final String REQUEST_URL = "request-url";
    private static final String REQUEST_PARAMETERS = "request-parameters";
    private static final String RESPONSE_MESSAGE = "response-message";
    private static final String USER_TOKEN = "user-token";
    private static final String MOBILE_MODEL = "mobile-model";
    private static final String MOBILE_NUMBER = "mobile-number";
    private static final String REQUEST_DATE = "request-date";
    private static final String REQUEST_NAME = "request-name";
    private static final String DEVICE_LANGUAGE = "device-language";

    /**
     * Copies the six request fields from the builder. Any the builder never set stay null.
     */
    public LogData(Context context, LogDataBuilder LogDataBuilder){
        this.requestUrl = LogDataBuilder.requestUrl;
        this.requestParameters = LogDataBuilder.requestParameters;
        this.responseMessage = LogDataBuilder.responseMessage;
        this.userToken = LogDataBuilder.userToken;
        this.mobileNumber = LogDataBuilder.mobileNumber;
        this.requestName  = LogDataBuilder.requestName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Returns a new map with twelve entries on each call, so callers may change it freely. Null
     * fields are kept as keys with null values.
     */
    public HashMap<String,Object> toMap(){
        HashMap<String,Object> logMap = new HashMap<>();

        logMap.put(OS_VERSION,OSVersion);
        logMap.put(SDK_VERSION,sdkVersion);
        logMap.put(APPLICATION_VERSION,applicationVersion);
        logMap.put(REQUEST_URL,requestUrl);
        logMap.put(REQUEST_PARAMETERS,requestParameters);
        logMap.put(RESPONSE_MESSAGE,responseMessage);
        logMap.put(USER_TOKEN,userToken);
        logMap.put(MOBILE_MODEL,mobileModel);
        logMap.put(MOBILE_NUMBER,mobileNumber);
        logMap.put(REQUEST_DATE,requestDate);
        logMap.put(REQUEST_NAME,requestName);
        logMap.put(DEVICE_LANGUAGE,deviceLanguage);
        return logMap;
    }


    /**
     * Renders every field as `name=value`, with strings in single quotes and the SDK level
     * unquoted.
     */
    @Override
    public String toString() {
        return "LogData{" +
                "OSVersion='" + OSVersion + '\'' +
                ", sdkVersion=" + sdkVersion +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", requestParameters='" + requestParameters + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", userToken='" + userToken + '\'' +
                ", mobileModel='" + mobileModel + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", requestDate='" + requestDate + '\'' +
                ", requestName='" + requestName + '\'' +
                ", deviceLanguage='" + deviceLanguage + '\'' +
                '}';
    }

    /**
     * Collects request details through chained setters; each setter returns this builder. It can
     * be reused: each `build` makes a new `LogData` with a fresh device snapshot and timestamp,
     * and changing the builder afterwards does not affect objects already built.
     */
    public static class LogDataBuilder{
        private String requestUrl;
        private String requestParameters;
        private String responseMessage;
        private String userToken;
        private String mobileNumber;
        private String requestName;

        public LogDataBuilder(){

        }

        /**
         * Hands the builder to the `LogData` constructor, which copies its six current values.
         */
        public LogData build(Context context){
            return new LogData(context,this);
        }

        public LogDataBuilder setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            return this;
        }

        public LogDataBuilder setRequestName(String requestName) {
            this.requestName = requestName;
            return this;
        }

        public LogDataBuilder setRequestParameters(String requestParameters) {
            this.requestParameters = requestParameters;
            return this;
        }

        public LogDataBuilder setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        public LogDataBuilder setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
            return this;
        }

        public LogDataBuilder setUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }
    }
}
