/*
 * Adapts Retrofit's two-method callback into four hooks that subclasses implement. onResponse and
 * onFailure are final, so every outcome passes through here: a 2xx status sends its body to
 * onResponseResult, an error status with a body calls onEmptyResultsFound and then onGenericError,
 * and anything else lands in onInternetConnectionFailure.
 */
package h.a.d.b.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.error.ErrorMessage;

import java.io.IOException;

public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResponseResult(response.body());
        } else if (response.errorBody() != null) {
            // Unsuccessful response with a body: report it, then parse the error message
            onEmptyResultsFound();
            processErrorBody(response.raw().request().url().toString(),
                    response.raw().request().toString(),
                    response.errorBody());
        } else {
            // An error status without a body is treated like a lost connection.
            onInternetConnectionFailure();
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Network errors and exceptions while building the request or converting the response all
        // arrive here.
        onInternetConnectionFailure();
    }

    /**
     * body.string() reads and consumes the whole stream, so it can run only once; unparseable text
     * or a read error yields a fallback ErrorMessage with code -1, so onGenericError still
     * receives a message.
     */
    private void processErrorBody(String url, String req, ResponseBody body) {
        try {
            String error = body.string();
            System.out.println("Error Body: " + error + " - " + req);
            onGenericError(new Gson().fromJson(error, ErrorMessage.class), url);
        } catch (IllegalStateException | IOException | JsonSyntaxException jsonException) {
            System.out.println("Could not parse error message: " + jsonException.getMessage());
            ErrorMessage errorMessage = new ErrorMessage();
            errorMessage.withCode(-1);
            errorMessage.withMessage("Server not found");
            onGenericError(errorMessage, url);
            jsonException.printStackTrace();
        }
    }

    public abstract void onResponseResult(final T response);

    public abstract void onGenericError(final ErrorMessage errorMessage, String url);

    public abstract void onInternetConnectionFailure();

    public abstract void onEmptyResultsFound();

}
