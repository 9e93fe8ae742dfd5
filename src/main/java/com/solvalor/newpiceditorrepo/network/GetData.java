/*
 * Declares the single GET of ads.json, resolved against the base URL of the Retrofit that creates
 * it.
 */
package com.solvalor.newpiceditorrepo.network;

import com.solvalor.newpiceditorrepo.ads.model.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ads server's API.
 */
public interface GetData {
    @GET("ads.json")
    Call<AdsResponse> getFileAds();
}
