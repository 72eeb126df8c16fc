package com.obvotix.jiaxin.region;

import com.obvotix.jiaxin.authorise.UseDevStatusrInfo;
import com.obvotix.jiaxin.region.data.RegionListWrapper;
import com.obvotix.jiaxin.region.data.RegionWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RegionService {
    /**
     * 查询区域列表
     * @param params offset, rows
     * @return
     */
    @GET("/api-user/mobile/user_area/list_area")
    Call<Result<RegionListWrapper>> getRegionList(@QueryMap Map<String, Object> params);

    /**
     * 添加区域
     * @param params name, descr, model
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/add_area")
    Call<Result<RegionWrapper>> addRegion(@FieldMap Map<String, Object> params);

    /**
     * 修改区域
     * @param params id, name, descr
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/update_area")
    Call<Result> updateRegion(@FieldMap Map<String, Object> params);

    /**
     * 删除区域
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/del_area")
    Call<Result> deleteRegion(@Field("id") String id);

    /**
     * 设置/取消默认区域
     * @param params areaId, type(1 设置, 0 取消)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/set_first_area")
    Call<Result> setDefaultRegion(@FieldMap Map<String, Object> params);

    /**
     * 转让区域及其设备
     * @param params areaId, account(对方手机号或邮箱), passwd(MD5 当前密码)
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/trans_area")
    Call<Result> transRegion(@FieldMap Map<String, Object> params);

    /**
     * 修改设备名称
     * @param params id, prdName
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/modify_device_name")
    Call<Result> modifyDeviceName(@FieldMap Map<String, Object> params);

    /**
     * 查询用户设备状态
     * @param params id, prdSn
     * @return
     */
    @GET("/api-user/mobile/user/get_user_dev_status")
    Call<Result<UseDevStatusrInfo>> getUserDevStatus(@QueryMap Map<String, Object> params);
}
