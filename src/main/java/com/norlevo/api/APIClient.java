package com.norlevo.api;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a base URL. When the system property api.server is set (for
 * example http://127.0.0.1:8080), requests go to that scheme, host and port, and keep the base
 * URL's path.
 */
public class APIClient {

    public static Retrofit getClient(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        String server = System.getProperty("api.server");
        if (!TextUtils.isEmpty(server)) {
            HttpUrl local = HttpUrl.parse(server);
            url = url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
