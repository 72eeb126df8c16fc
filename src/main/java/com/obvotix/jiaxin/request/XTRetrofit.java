/*
 * Builds Retrofit services for the business server. An interceptor adds the stored session token
 * to each request, and Gson converts bodies. Callbacks are posted to the main thread.
 * DeviceXTRetrofit2 uses the same builder with another base URL.
 */
package com.obvotix.jiaxin.request;

import android.os.Handler;
import android.os.Looper;

import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.misc.ServerUrls;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 业务服务器的 Retrofit 入口：登录后每个请求都带上会话 token，回调在主线程
 */
public class XTRetrofit {

    public static final String HEADER_TOKEN = "token";

    public static <T> T getTargetService(Class<T> service) {
        return create(ServerUrls.API_BASE_URL).create(service);
    }

    static Retrofit create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // The token is read when each request is sent, so a later login or logout applies even
            // to services built earlier. A null token sends no header.
            String token = MikaAuthorization.getToken(MikaApplication.getContext());
            if (token != null) {
                request.header(HEADER_TOKEN, token);
            }
            return chain.proceed(request.build());
        }).build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires a base URL ending in a slash, hence the appended "/". Each call builds
        // a new client and Retrofit.
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
