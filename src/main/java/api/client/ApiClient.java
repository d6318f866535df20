package api.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import app.net.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Every client sends the Client-App and Device-Type headers except the plain JSON client, which
 * sets only Content-Type.
 */
public class ApiClient {
	private static final String CONTENT_HEADER_KEY = "Content-Type";
	private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
	private static final String CLIENT_APP_KEY = "Client-App";
	private static final String CLIENT_APP_VALUE = "RALROFEN_SERVICES";
	private static final String DEVICE_TYPE_KEY="Device-Type";
	private static final String DEVICE_TYPE_VALUE="ANDROID";
	public static int SECONDS_TIMEOUT_60 = 60;
	private static int SECONDS_TIMEOUT_15 = 15;
	/**
	 * This pool is shared by the clients built here, keeping up to 8 idle connections for 15
	 * seconds. The timeout client does not use it.
	 */
	private static ConnectionPool pool = new ConnectionPool(8, SECONDS_TIMEOUT_15 , TimeUnit.SECONDS);

	/**
	 * This sends "Bearer <token>" but no Content-Type header, unlike the token-based clients.
	 */
	public static Retrofit createAuthenticatedRetrofit(String serverUrl, String authenticationToken) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(serverUrl);
		builder.f(buildAuthClient(authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.d();
	}

	public static Retrofit createJsonAcceptRetrofit(String serverUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(serverUrl);
		builder.f(buildJsonAcceptClient());
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.d();
	}

	/**
	 * This sends "Token <token>" with a JSON Content-Type, using 15-second timeouts.
	 */
	public static Retrofit createRetrofitWithToken(String serverUrl, String authenticationToken) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(serverUrl);
		builder.f(buildTokenClient(authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.d();
	}


	public static Retrofit createJsonRetrofit(String serverUrl){
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(serverUrl);
		builder.f(buildJsonClient());
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.d();
	}

	/**
	 * Here the timeout is in seconds. The same value is applied to every timeout set on the
	 * builder; for example, passing SECONDS_TIMEOUT_60 gives 60 seconds each.
	 */
	public static Retrofit createRetrofitWithTimeout(int timeout, String serverUrl, String authenticationToken){
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(serverUrl);
		builder.f(buildTimeoutClient(timeout, authenticationToken));
		builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
		return builder.d();
	}

	private static OkHttpClient buildJsonAcceptClient() {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.f(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.g(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.d(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.a(chain -> {
			// The request is rebuilt from the original, so headers added here come in addition to
			// any the call already has.
			Request.Builder builder1 = chain.a().h();
			builder1.a(CONTENT_HEADER_KEY, "application/json");
			builder1.a("Accept", "application/json");
			builder1.a(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder1.a(DEVICE_TYPE_KEY, DEVICE_TYPE_VALUE);
			return chain.proceed(builder1.b());
		});
		return builder.b();
	}

	private static OkHttpClient buildAuthClient(String authenticationToken){
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.f(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.g(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.d(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.a(authInterceptor(authenticationToken));
		return  builder.b();
	}

	private static OkHttpClient buildJsonClient(){
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.f(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.g(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.d(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.a(chain -> {
			Request.Builder builder1 = chain.a().h();
			builder1.a(CONTENT_HEADER_KEY, "application/json");
			return chain.proceed(builder1.b());
		});
		return  builder.b();
	}

	/**
	 * Each timeout setter is called twice with the same value; the second call only repeats the
	 * first.
	 */
	private static OkHttpClient buildTimeoutClient(int timeoutSeconds, String authenticationToken) {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.f(timeoutSeconds , TimeUnit.SECONDS);
		builder.g(timeoutSeconds , TimeUnit.SECONDS);
		builder.d(timeoutSeconds , TimeUnit.SECONDS);
		builder.f(timeoutSeconds , TimeUnit.SECONDS);
		builder.g(timeoutSeconds , TimeUnit.SECONDS);
		builder.d(timeoutSeconds , TimeUnit.SECONDS);
		builder.a(tokenInterceptor(authenticationToken));
		return builder.b();
	}

	private static OkHttpClient buildTokenClient(String authenticationToken) {
		OkHttpClient.Builder builder =  new OkHttpClient.Builder();
		builder.f(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.g(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.d(SECONDS_TIMEOUT_15, TimeUnit.SECONDS);
		builder.f(SECONDS_TIMEOUT_15 , TimeUnit.SECONDS);
		builder.g(SECONDS_TIMEOUT_15 , TimeUnit.SECONDS);
		builder.d(SECONDS_TIMEOUT_15 , TimeUnit.SECONDS);
		builder.connectionPool(pool);
		builder.a(tokenInterceptor(authenticationToken));
		return builder.b();
	}

	/**
	 * Every Retrofit instance decodes dates as "yyyy-MM-dd HH:mm:ss.S". Lenient parsing also
	 * accepts malformed JSON such as unquoted names.
	 */
	private static Gson buildGson() {
		return new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss.S")
				.setLenient()
				.create();
	}

	private static Interceptor authInterceptor(String authToken) {
		return chain -> {
			Request.Builder builder = chain.a().h();
			// The token is inserted as given, so a null token becomes the text "Bearer null".
			builder.a(AUTHORIZATION_HEADER_KEY, "Bearer " + authToken);
			builder.a(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder.a(DEVICE_TYPE_KEY,DEVICE_TYPE_VALUE);
			return chain.proceed(builder.b());
		};
	}

	private static Interceptor tokenInterceptor(String token){
		return chain -> {
			Request.Builder builder = chain.a().h();
			builder.a(AUTHORIZATION_HEADER_KEY, "Token " + token);
			builder.a(CONTENT_HEADER_KEY, "application/json");
			builder.a(CLIENT_APP_KEY, CLIENT_APP_VALUE);
			builder.a(DEVICE_TYPE_KEY,DEVICE_TYPE_VALUE);
			return chain.proceed(builder.b());
		};
	}
}
