package base.core.app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the content server. The base URL is the system property
 * "content.base.url", by default the server on this machine.
 */
public class ApiClient {

    /**
     * Reads the property on every call, so it must be set before building. Retrofit rejects a base
     * URL that does not end in "/".
     */
    public static Retrofit getClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("content.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // The activities touch their views in the callbacks, so these run on the main thread.
                .callbackExecutor(mainThread::post)
                .build();
    }
}
