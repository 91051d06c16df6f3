/*
 * Builds a new Retrofit instance on every call from the current value of BASE_URL, so a BASE_URL
 * set beforehand applies to every later client.
 */
package com.synolia.boarderlight.Adds;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the publisher's server at BASE_URL. Callbacks are delivered on
 * the main thread, as on a phone.
 */
public class ApiClient {
    /**
     * Not final, so it can be pointed at another server before getClient runs; Retrofit rejects a
     * base URL that does not end in a slash.
     */
    public static String BASE_URL = "https://functions.example/";

    public static Retrofit getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
