/*
 * Checks connectivity in two stages: the system's active network is consulted first, and only if
 * one is connected or connecting is an HTTP request made on an AsyncTask. checkInternetAccess
 * hands the outcome to a ConnectivityListener, which sees true only when that request returns 200.
 */
package app.payroll.labels;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import api.client.ApiClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkUtils {
    private static final String LOG = "e";

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // requireNonNull turns a missing connectivity service into an immediate
        // NullPointerException rather than a false result.
        NetworkInfo activeNetworkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void checkInternetAccess(ConnectivityListener listener) {
        if (isNetworkAvailable()) {
            // The method reference adapts the public listener to the private callback, and the
            // result arrives later from onPostExecute on the main thread; with no network, the
            // listener is instead called synchronously below.
            new ConnectivityCheckTask(listener::onResult).execute();
        } else {
            listener.onResult(false);
        }
    }

    public interface ConnectivityListener {
        void onResult(boolean hasInternetAccess);
    }


    private interface ResultCallback {
        void onResult(boolean connected);
    }


    /**
     * AsyncTask runs each instance only once, so every check creates a new task.
     */
    private static class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {
        AtomicBoolean connected = new AtomicBoolean(false);
        ResultCallback callback;

        ConnectivityCheckTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // An IP literal, so no DNS lookup is done; with the enjaz.server setting that
                // server is asked instead.
                String server = ApiClient.getServerSetting();
                URL url = server != null ? new URL(server + "/")
                        : new URL("https://" + InetAddress.getByName("8.8.8.8").getHostAddress());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5000);
                urlConnection.connect();
                // Any status other than 200, and any IOException including a connect timeout,
                // leaves the flag false.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    connected.set(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return connected.get();
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            super.onPostExecute(connected);
            callback.onResult(connected);
        }
    }


}
