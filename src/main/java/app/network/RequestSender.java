/*
 * Reports a failed request to the remote log. It reads the stored session, then copies the
 * request's URL and parameters, the JSON form of the error and the user details into a LogData
 * built with the caller's context.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;

import app.request.UrlRequest;
import api.error.ErrorMessage;
import app.session2.SharedPreferencesUserSession;
import app.main.common.firebase.FirebaseLogger;
import app.main.common.firebase.LogData;

public class RequestSender {
    // Reports a failed request, with its error response and the current session's user, to the remote log.
    public static void postRequest(Context context, String requestName, ErrorMessage errorMessage, UrlRequest urlRequest) {
        SharedPreferencesUserSession session = new SharedPreferencesUserSession();
        // The value kept in userType is the session token, which is passed to setUserToken, while
        // getUserName supplies the mobile number.
        String userType = session.getToken();
        FirebaseLogger.logIssue(new LogData.LogDataBuilder().setRequestUrl(urlRequest.getUrl()).setRequestParameters(urlRequest.getParams()).setResponseMessage(new Gson().toJson(errorMessage)).setRequestName(requestName).setMobileNumber(session.getUserName()).setUserToken(userType).build(context));
    }
}
