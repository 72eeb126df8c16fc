package com.obvotix.jiaxin.authorise;

import com.mn.tiger.authorize.TGAuthorizeResult;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MikaService {

    /**
     * 登录，成功返回会话 token
     * @param params account, passwd(MD5), phoneArea, factId, type(1 邮箱/账号，2 手机)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/login")
    Call<Result<TGAuthorizeResult>> login(@FieldMap Map<String, Object> params);

    /**
     * 注册
     * @param params code, phone+phoneArea 或 email, passwd(MD5), name, factId
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/register")
    Call<Result> register(@FieldMap Map<String, Object> params);

    /**
     * 绑定新手机号
     * @param params phone, phoneArea, code
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/bind_phone")
    Call<Result> bindPhone(@FieldMap Map<String, Object> params);

    /**
     * 获取当前用户信息
     * @return
     */
    @GET("/api-user/mobile/user/get_user_info")
    Call<Result<UserInfo>> getUserInfo();

    /**
     * 发送邮箱验证码
     * @param email
     * @return
     */
    @GET("/api-user/mobile/user/send_email_code")
    Call<Result> getEmailVerifyCode(@Query("email") String email);

    /**
     * 发送短信验证码
     * @param phone
     * @param areaCode 不带 "+"
     * @param factId
     * @return
     */
    @GET("/api-user/mobile/user/send_phone_code")
    Call<Result> getPhoneVerifyCode(@Query("phone") String phone, @Query("phoneArea") String areaCode,
                                    @Query("factId") String factId);

    /**
     * 检查版本更新
     * @param params app, ver1, ver2, ver3, factId
     * @return
     */
    @GET("/api-user/mobile/version/check_update")
    Call<Result<AppVersionInfo>> checkVersionUpdate(@QueryMap Map<String, Object> params);
}
