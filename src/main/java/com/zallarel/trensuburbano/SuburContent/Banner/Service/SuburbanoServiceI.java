/*
 * Retrofit endpoint declarations resolved against a base URL built elsewhere. Each call returns an
 * untyped Gson JsonElement that the caller enqueues. The banner call fixes usr=1 in its path,
 * while both balance calls take every query parameter from the given map.
 */
package com.zallarel.trensuburbano.SuburContent.Banner.Service;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SuburbanoServiceI {

    @POST("Banners.php?usr=1")
    Call<JsonElement> getBanner();

    @GET("Saldo.php/")
    Call<JsonElement> getSaldo(@QueryMap Map<String, String> parameters);

    @GET("test.php")
    Call<JsonElement> getSaldo2(@QueryMap Map<String, String> parameters);
}
