/*
 * Handles the server's reply to a Firebase token update, logging the response on success and
 * noting connection failures.
 */
package tech.ralrofen.enjazservices.background;

import api.callback.GenericApiResponse;
import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.payroll.labels.LogUtils;

class TokenUpdateCallback extends BaseCallback<GenericApiResponse> {

    TokenUpdateCallback(AppMessagingService appMessagingService) {

    }

    @Override
    public void onResponseResult(GenericApiResponse data) {
        LogUtils.log("Update Firebase Token Response: " + data.toString());
    }

    @Override
    public void onInternetConnectionFailure() {
        LogUtils.log("Internet connection failure");
    }

    @Override
    public void onGenericError(String path, ErrorMessage error) {
        // The error message must be non-null, since equals is called on it.
        if (error.getMessage().equals("Old Token")) {

        } else if (error.getMessage().equals("Invalid Token")) {

        }
    }
}
