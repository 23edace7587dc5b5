/*
 * Builds one lazily created Retrofit instance and hands out service proxies from it through
 * create. The instance uses a Gson from GsonFactory and an OkHttp client with 30-second read and
 * connect timeouts.
 */
package app.api;

import com.google.gson.Gson;

import app.json.builder.GsonFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static RetrofitClient instance;
    public Retrofit retrofit;
    public Gson gson;
    /**
     * The system property overrides the default here. The value is read only when a client is
     * constructed, so setBaseUrl must run before the first getInstance to have any effect.
     */
    public static String baseUrl = System.getProperty("livepicture.server", "http://api.example/");

    public RetrofitClient() {
        gson = new GsonFactory().buildGson();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).connectTimeout(30,
                        TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
