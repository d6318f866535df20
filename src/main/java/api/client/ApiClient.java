/*
 * Builds Retrofit instances that differ only in the OkHttp client behind them. Each factory
 * resolves the base URL against an optional system-property override and attaches a client whose
 * interceptor adds fixed headers and, where one is given, a token. Each factory also installs a
 * Gson converter with one shared date format. Timeouts are 15 seconds, except in the timeout
 * variant, which takes them from its caller, and all clients but that one share a static pool. The
 * token is captured when the client is built, so a changed token needs a new Retrofit.
 */
package api.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import app.net.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
	private static final String CONTENT_HEADER_KEY = "Content-Type";
	private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
	private static final String CLIENT_APP_KEY = "Client-App";
	/**
	 * Sent as the Client-App header by the JSON-accept, Bearer and Token interceptors. The plain
	 * JSON client does not send it.
	 */
	private static final String CLIENT_APP_VALUE = "RALROFEN_SERVICES";
	private static final String DEVICE_TYPE_KEY="Device-Type";
	private static final String DEVICE_TYPE_VALUE="ANDROID";
	public static int SECONDS_TIMEOUT_60 = 60;
	private static int SECONDS_TIMEOUT_15 = 15;
	/**
	 * Keeps at most 8 idle connections, each for up to 15 seconds. Because it is static, it is
	 * created once and reused by every client that attaches it.
	 */
	private static ConnectionPool pool = new ConnectionPool(8, SECONDS_TIMEOUT_15 , TimeUnit.SECONDS);

	/**
	 * The system property enjaz.server (e.g. http://127.0.0.1:8080) points the app at another
	 * machine; unset, the servers named in the code are used.
	 */
	public static String getServerSetting() {
		String server = System.getProperty("enjaz.server");
		// An empty property counts as unset, so callers see null in both cases.
		return server == null || server.isEmpty() ? null : server;
	}

	/**
	 * With the setting, the URL keeps its path but takes the setting's scheme, host and port.
	 */
	public static String resolveServerUrl(String serverUrl) {
		String server = getServerSetting();
		if (server == null) return serverUrl;
		// HttpUrl.get throws IllegalArgumentException when the setting is not an http or https
		// URL.
		HttpUrl target = HttpUrl.get(server);
		// port() returns the scheme's default port when the setting names none, so an http setting
		// without a port yields 80. For example, a base path of /v1/ with a setting on port 8080
		// keeps /v1/ and takes the setting's host and port 8080.
		return HttpUrl.get(serverUrl).newBuilder().scheme(target.scheme()).host(target.host())
				.port(target.port()).build().toString();
	}

	public static Retrofit createAuthenticatedRetrofit(String serverUrl, String authenticationToken) {
		Retrofit.Builder builder = new Retrofit.Builder();
		// The path comes from the caller's URL, so Retrofit's rule that a base URL ends in a slash
		// still rests on that argument.
		builder.baseUrl(resolveServerUrl(serverUrl));
		builder.client(buildAuthClient(authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.build();
	}

	public static Retrofit createJsonAcceptRetrofit(String serverUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(resolveServerUrl(serverUrl));
		builder.client(buildJsonAcceptClient());
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.build();
	}

	/**
	 * Works like the authenticated variant, except that the header reads "Token <value>" instead
	 * of "Bearer <value>" and a JSON Content-Type is added.
	 */
	public static Retrofit createRetrofitWithToken(String serverUrl, String authenticationToken) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(resolveServerUrl(serverUrl));
		builder.client(buildTokenClient(authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.build();
	}


	public static Retrofit createJsonRetrofit(String serverUrl){
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(resolveServerUrl(serverUrl));
		builder.client(buildJsonClient());
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.build();
	}

	/**
	 * timeout is in seconds and applies to connecting, reading and writing alike. This client does
	 * not attach the shared pool.
	 */
	public static Retrofit createRetrofitWithTimeout(int timeout, String serverUrl, String authenticationToken){
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(resolveServerUrl(serverUrl));
		builder.client(buildTimeoutClient(timeout, authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.build();
	}

	private static OkHttpClient buildJsonAcceptClient() {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.connectTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.readTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.writeTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.addInterceptor(chain -> {
			Request.Builder builder1 = chain.request().newBuilder();
			builder1.addHeader(CONTENT_HEADER_KEY, "application/json");
			builder1.addHeader("Accept", "application/json");
			builder1.addHeader(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder1.addHeader(DEVICE_TYPE_KEY, DEVICE_TYPE_VALUE);
			return chain.proceed(builder1.build());
		});
		return builder.build();
	}

	private static OkHttpClient buildAuthClient(String authenticationToken){
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.connectTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.readTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.writeTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.addInterceptor(authInterceptor(authenticationToken));
		return builder.build();
	}

	private static OkHttpClient buildJsonClient(){
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.connectTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.readTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.writeTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.addInterceptor(chain -> {
			Request.Builder builder1 = chain.request().newBuilder();
			builder1.addHeader(CONTENT_HEADER_KEY, "application/json");
			// Adds only Content-Type here, with no client or device headers and no token.
			return chain.proceed(builder1.build());
		});
		return builder.build();
	}

	private static OkHttpClient buildTimeoutClient(int timeoutSeconds, String authenticationToken) {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
		builder.addInterceptor(tokenInterceptor(authenticationToken));
		return builder.build();
	}

	private static OkHttpClient buildTokenClient(String authenticationToken) {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.connectTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.readTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.writeTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.readTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.writeTimeout(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.addInterceptor(tokenInterceptor(authenticationToken));
		return builder.build();
	}

	/**
	 * Dates are read and written with this pattern, which ends in a fractional-second field.
	 * setLenient lets the converter accept JSON that strict parsing would reject.
	 */
	private static Gson buildGson() {
		return new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss.S")
				.setLenient()
				.create();
	}

	private static Interceptor authInterceptor(String authToken) {
		return chain -> {
			Request.Builder builder = chain.request().newBuilder();
			// A null token is concatenated as the text "null", so the header is still sent.
			// addHeader appends, so an Authorization header already on the request stays and this
			// value is added beside it.
			builder.addHeader(AUTHORIZATION_HEADER_KEY, "Bearer " + authToken);
			builder.addHeader(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder.addHeader(DEVICE_TYPE_KEY,DEVICE_TYPE_VALUE);
			return chain.proceed(builder.build());
		};
	}

	private static Interceptor tokenInterceptor(String token){
		return chain -> {
			Request.Builder builder = chain.request().newBuilder();
			// Uses the Token scheme rather than Bearer. The other headers match the JSON-accept
			// client, except that Accept is not set.
			builder.addHeader(AUTHORIZATION_HEADER_KEY, "Token " + token);
			builder.addHeader(CONTENT_HEADER_KEY, "application/json");
			builder.addHeader(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder.addHeader(DEVICE_TYPE_KEY,DEVICE_TYPE_VALUE);
			return chain.proceed(builder.build());
		};
	}
}
