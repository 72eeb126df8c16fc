package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ProfileService {

    /**
     * 通过手机验证码重置密码
     * @param params code, factId, passwd(MD5), phone, phoneArea
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/reset_pwd_phone")
    Call<Result> resetPwdByPhone(@FieldMap Map<String, Object> params);

    /**
     * 通过邮箱验证码重置密码
     * @param params code, factId, passwd(MD5), email
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/reset_pwd_email")
    Call<Result> resetPwdByEmail(@FieldMap Map<String, Object> params);

    /**
     * 退出登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/logout")
    Call<Result> logout(@FieldMap Map<String, Object> params);

    /**
     * 注销账号
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/cancel_account")
    Call<Result> cancelAccount(@FieldMap Map<String, Object> params);

    /**
     * 修改用户名
     * @param params name
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/modify_name")
    Call<Result> modifyUserName(@FieldMap Map<String, Object> params);

    /**
     * 操作记录
     * @param params offset, rows, [prdSn, startTime, endTime(yyyy-MM-dd)]
     * @return
     */
    @GET("/api-user/mobile/user/list_operate_log")
    Call<Result<DeviceMessageListWrapper>> getOperateLogList(@QueryMap Map<String, Object> params);
}
