/*
 * Creates a Retrofit client that converts JSON bodies with Gson and uses the server URL that
 * Estaticos supplies as its base.
 */
package com.zallarel.trensuburbano.SuburContent.Banner.Service;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the app's server.
 */
public class SuburbanoServiceR {

    /**
     * Each call builds a new Retrofit instance and reads the server URL again, so nothing is
     * cached between calls.
     */
    public static Retrofit getApi() {
        return new Retrofit.Builder()
                .baseUrl(Estaticos.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
