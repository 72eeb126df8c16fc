package com.obvotix.jiaxin.splash.service;

import com.obvotix.jiaxin.splash.data.AppVersionInfoWrapper;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface. checkUpdate posts a prepared body to a relative path. downloadApk fetches
 * the given URL as an unparsed ResponseBody.
 */
public interface SplashService {
    @POST("other/versionItem/checkUpdate")
    Call<AppVersionInfoWrapper> checkUpdate(@Body RequestBody jsonStr);

    @GET
    Call<ResponseBody> downloadApk(@Url String apkUrl);
}
