/*
 * Builds one Retrofit instance on first use and hands it out afterwards. Callbacks are posted to
 * the main thread, and a custom converter turns response bodies into AdsResponse through
 * AdsResponse.fromJson.
 */
package com.solvalor.newpiceditorrepo.network;

import android.os.Handler;
import android.os.Looper;

import com.solvalor.newpiceditorrepo.ads.model.AdsResponse;

import org.json.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit client of the ads server. Its address is the setting "ads.server.url" (a system
 * property), by default this machine.
 */
public class APIClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        // The instance is built once and reused, so later changes to the property do not reach it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ads.server.url", "http://127.0.0.1:8080/"))
                    // The callbacks touch views, so they run on the main thread.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // Returning null tells Retrofit this factory cannot convert the type,
                            // so other response types find no converter here.
                            if (type != AdsResponse.class) {
                                return null;
                            }
                            return (Converter<ResponseBody, AdsResponse>) body -> {
                                try {
                                    return AdsResponse.fromJson(body.string());
                                } catch (JSONException e) {
                                    // Wrapping the parse error in an IOException lets Retrofit
                                    // report bad JSON as a failed call.
                                    throw new IOException(e);
                                }
                            };
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
