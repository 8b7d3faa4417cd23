/*
 * Builds the networking stack once, in the constructor. An OkHttp client with 15-second connect
 * and read timeouts and a Chuck interceptor (notification turned off) is wrapped in Retrofit,
 * together with the RxJava2 call adapter and the lenient Gson converter. Retrofit then creates the
 * ApiService proxy, and getApiService hands back that same proxy on every call.
 */
package com.alrovio.xbjs.htz.app.net;

import android.content.Context;

import com.alrovio.xbjs.htz.app.BuildConfig;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkManager {
    private Retrofit mRetrofit;
    private ApiService apiService;
    private OkHttpClient mOkHttpClient;


    public NetworkManager(Context context) {
        // Okhttp
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ChuckInterceptor(context).showNotification(false))
                .build();
        // Retrofit throws IllegalArgumentException from baseUrl when the URL's path does not end
        // in '/', so both the system property and BuildConfig.BASE_URL must keep that trailing
        // slash.
        mRetrofit = new Retrofit.Builder()
                // -Dhtz.base_url points the app at another server, e.g. one on this machine
                .baseUrl(System.getProperty("htz.base_url", BuildConfig.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create())
                .client(mOkHttpClient)
                .build();
        apiService = mRetrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
