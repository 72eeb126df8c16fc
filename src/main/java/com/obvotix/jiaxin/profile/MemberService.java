package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberService {

    /**
     * 给成员或转让对象发送验证码
     * @param params factId, type(0 手机，1 邮箱), phone+phoneArea 或 email
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/send_code")
    Call<Result> getVerification(@FieldMap Map<String, Object> params);

    /**
     * 添加成员
     * @param params code, name, factId, type, phone+phoneArea 或 email
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/add_member")
    Call<Result> addMember(@FieldMap Map<String, Object> params);

    /**
     * 删除成员
     * @param params id(成员 id)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/del_member")
    Call<Result> deleteMember(@FieldMap Map<String, Object> params);

    /**
     * 成员列表；带 devId 或 areaId 时 state 为 1 表示该设备或区域已分享给成员
     * @param params offset, rows, [devId | areaId]
     * @return
     */
    @GET("/api-user/mobile/member/list_member")
    Call<Result<MemberListWrapper>> getMemberList(@QueryMap Map<String, Object> params);

    /**
     * 打开或关闭设备对成员的分享
     * @param params devId, memberId, state(1 分享，0 取消)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/share_device")
    Call<Result> shareDevice(@FieldMap Map<String, Object> params);

    /**
     * 打开或关闭区域对成员的分享
     * @param params areaId, memberId, state(1 分享，0 取消)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/share_area")
    Call<Result> shareArea(@FieldMap Map<String, Object> params);

    /**
     * 转让全部设备
     * @param params code, factId, passwd(MD5 当前密码), type, phone+phoneArea 或 email
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/device_tran")
    Call<Result> deviceTran(@FieldMap Map<String, Object> params);

    /**
     * 转让一个设备
     * @param params 同 deviceTran，另加 devId
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/member/device_tran_sig")
    Call<Result> deviceTranSig(@FieldMap Map<String, Object> params);
}
