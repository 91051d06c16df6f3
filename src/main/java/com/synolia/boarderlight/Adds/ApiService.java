/*
 * Retrofit interface whose single GET takes the full or relative address at call time and parses
 * the body as Adds.
 */
package com.synolia.boarderlight.Adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<Adds> getIcons(@Url String url);
}
