/*
 * Adapts Retrofit's two-method Callback into three hooks that a subclass implements: one for a
 * decoded body, one for an API error and one for a transport failure. Both Retrofit entry points
 * are final, so every response takes the same routing and logging. The error body of an
 * unsuccessful response is read as JSON into ErrorMessage. A fixed fallback with code -1 stands in
 * whenever that parse yields no message.
 */
package api.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.error.ErrorMessage;

import app.payroll.labels.LogUtils;

import java.io.IOException;

public abstract class BaseCallback<T> implements Callback<T> {
    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        LogUtils.log("onFailure : " + t.getLocalizedMessage() );
        onInternetConnectionFailure();
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response whose body is null is only logged, and none of the hooks runs, so the
        // subclass gets no notification.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                LogUtils.log("Response: " +response.body());
                onResponseResult(response.body());
            } else {
               LogUtils.log("Response is Null");
            }
        } else {
            if (response.errorBody() != null) {
                LogUtils.log("Error Body : " + response.errorBody());
                // The URL of the request that produced the error goes to onGenericError together
                // with the parsed message.
                processErrorBody(response.raw().request().url().toString(), response.errorBody());
            } else {
                LogUtils.log("Error body is null");
            }
        }
    }

    private void processErrorBody(String url, ResponseBody errorBody) {
        try {
            // string() reads the whole body and closes it, so the body is consumed here and cannot
            // be read again.
            String string = errorBody.string();
            LogUtils.log("Error Body: " + string);
            ErrorMessage message = new Gson().fromJson(string, ErrorMessage.class);
            // A parsed error without a message is reported with the fallback error.
            if(message != null && message.getMessage() != null)
                onGenericError(url, message);
            else {
                ErrorMessage fallback = new ErrorMessage();
                fallback.withCode(-1).withMessage("Server not found");
                onGenericError(url, fallback);
            }

        } catch (IllegalStateException | IOException | JsonSyntaxException e) {
            // Reached when reading the body fails or the text is not JSON of the expected shape.
            // The subclass then gets the same code -1 fallback as for an error that has no
            // message.
            LogUtils.log("Could not parse error message: " + e.getMessage());
            ErrorMessage errorMessage = new ErrorMessage();
            errorMessage.withCode(-1).withMessage("Server not found");
            onGenericError(url, errorMessage);
            e.printStackTrace();
        }
    }

    /**
     * called with the error parsed from an unsuccessful response,
     * or with a fallback error when the error body cannot be parsed
     *
     * @param error    message containing api error
     */
    public abstract void onGenericError(String url, ErrorMessage error);

    /**
     * returns api result in case of internet connection failure
     */
    public abstract void onInternetConnectionFailure();

    /**
     * Called only for a 2xx response whose body is not null.
     */
    public abstract void onResponseResult(T response);
}
