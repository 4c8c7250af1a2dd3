/*
 * Builds one HttpService lazily and hands that same instance to every later caller; synchronized
 * keeps two threads calling first from building two.
 */
package com.ralmezo.apptzj.util.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HttpService. When the system property "apptzj.server" is set (e.g. "http://127.0.0.1:41234"),
 * every request goes to that scheme, host and port instead, keeping its path and query.
 */
public class RetrofitUtil {
    private static HttpService httpService;

    public static synchronized HttpService provideHttpService() {
        if (httpService == null) {
            // The property is read on each request, not when the client is built, so setting or
            // clearing it later still takes effect.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String server = System.getProperty("apptzj.server");
                if (server == null) return chain.proceed(chain.request());
                // HttpUrl.get throws IllegalArgumentException when the value is not a well-formed
                // http or https address.
                HttpUrl to = HttpUrl.get(server);
                // Only scheme, host and port are replaced; a request to oauth/2.0/token with its
                // query keeps both on the new server.
                HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
            httpService = new Retrofit.Builder()
                    .baseUrl("https://aip.baidubce.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
        }
        return httpService;
    }
}
