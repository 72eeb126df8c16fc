/*
 * Declares the Retrofit HTTP API for device work: binding, unbinding and adding devices, listing
 * devices by user, area or relation, adding devices to and removing them from areas, the default
 * device, logs, attributes, door updates, and switch or function commands. Each method only
 * describes a request; a Retrofit instance builds the implementation, and callers execute or
 * enqueue the returned Call. Write calls, and getDeviceAttr, are form-encoded POSTs whose fields
 * come from a map the caller builds, while reads are GETs whose map or single values become query
 * parameters. Most responses are wrapped in Result, but getDeviceToken and getDeviceState return
 * DeviceResult, use paths outside the /api- prefixes and put their values in the URL path.
 */
package com.obvotix.jiaxin.device.service;

import com.obvotix.jiaxin.device.data.DeviceAndRegionWrapper;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.DeviceListWrapper;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.DeviceWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceInfoWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.data.ServerDeviceInfo;
import com.obvotix.jiaxin.request.DeviceResult;
import com.obvotix.jiaxin.request.DeviceTokenInfo;
import com.obvotix.jiaxin.request.Result;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path begins with "/", so Retrofit resolves it from the host root of the base URL and drops
 * any path segment the base URL has. A returned Call can run only once, so repeating a request
 * needs a clone. Map parameters must not hold null keys or values, because Retrofit rejects them
 * with an IllegalArgumentException while it builds the request.
 */
public interface DeviceService {
    /**
     * 绑定设备
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/bind_device")
    Call<Result> bindDevice(@FieldMap Map<String, Object> params);

    /**
     * 查询设备信息
     * @param prdSn
     * @return
     */
    @GET("/api-user/mobile/user/get_user_device")
    Call<Result<RegionDeviceInfoWrapper>> searchDevice(@Query("prdSn")String prdSn);

    /**
     * 添加VT设备
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/add_vt_device")
    Call<Result> addVtDevice(@FieldMap Map<String, Object> params);

    /**
     * 设备请求获取访问令牌
     * @return
     */
    @GET("/v2/ct/{timeMillis}/{signature}.rs")
    Call<DeviceResult<DeviceTokenInfo>> getDeviceToken(@Path("timeMillis") String timeMillis,
                                                       @Path("signature") String signature);

    /**
     * 获取指定设备的当前状态
     * @param rtcToken
     * @param sn
     * @return
     */
    @GET("/v1/rtc/status/query/{token}")
    Call<DeviceResult<ServerDeviceInfo>> getDeviceState(@Path("token") String rtcToken,
                                                        @Query("sn") String sn);

    /**
     * 发送开关操作命令
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-mqtt/mobile/mqtt/sendOnOff")
    Call<Result> sendOnOff(@FieldMap Map<String,Object> params);

    /**
     * Has the same form-post shape as sendOnOff but goes to the function-command endpoint. The raw
     * Result carries no typed data, so callers get only its untyped fields, such as the message.
     */
    @FormUrlEncoded
    @POST("/api-mqtt/mobile/mqtt/sendFunc")
    Call<Result> sendFunc(@FieldMap Map<String,Object> params);

    /**
     * 解除设备绑定
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/unbind_device")
    Call<Result> unBindDevice(@FieldMap Map<String,Object> params);

    /**
     * 查询设备列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user_area/list_area")
    Call<Result<DeviceListWrapper>> getDeviceList(@QueryMap Map<String,Object> params);

    /**
     * 查询关联设备列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user/list_device_rela")
    Call<Result<RegionDeviceListWrapper>> getRelaDeviceList(@QueryMap Map<String,Object> params);

    /**
     * 获取未分配区域的设备列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user_area/list_noarea_device")
    Call<Result<RegionDeviceListWrapper>> getNoAreaDeviceList(@QueryMap Map<String,Object> params);

    /**
     * 获取设备类型列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user/list_device_type")
    Call<Result<DeviceTypeListWrapper>> getDeviceTypeList(@QueryMap Map<String,Object> params);

    /**
     * 为指定区域添加设备
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/area_add_device")
    Call<Result> addRegionDevices(@FieldMap Map<String,Object> params);

    /**
     * 根据区域查设备列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user_area/list_area_device")
    Call<Result<RegionDeviceListWrapper>> getRegionDeviceList(@QueryMap Map<String,Object> params);

    /**
     * 从区域中删除设备
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/area_del_device")
    Call<Result> deleteRegionDevices(@FieldMap Map<String,Object> params);

    /**
     * 获取该用户下所有设备列表
     * @param params
     * @return
     */
    @GET("/api-user/mobile/user/list_user_device")
    Call<Result<RegionDeviceListWrapper>> getUserDeviceList(@QueryMap Map<String,Object> params);

    /**
     * 修改设备地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/modify_device_addr")
    Call<Result> modifyDeviceAddr(@FieldMap Map<String,Object> params);

    /**
     * 添加用户和设备关联方
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/set_device_rela")
    public Call<Result> setDeviceRela(@FieldMap Map<String,Object> params);

    /**
     * 设置当前用户默认设备
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/set_first_dev")
    public Call<Result> setDefaultDevice(@FieldMap Map<String,Object> params);

    /**
     * 获取设备列表和区域列表中第一个设备
     * @return
     */
    @GET("/api-user/mobile/user_area/get_first_setting")
    public Call<Result<DeviceAndRegionWrapper>> getDefaultDeviceOrRegion();

    /**
     * 获取默认设备
     * @return
     */
    @GET("/api-user/mobile/user/get_first_dev")
    public Call<Result<DeviceWrapper>> getDefaultDevice();

    /**
     * 获取设备日志历史记录
     * @param params
     * @return
     */
    @GET("/api-user/mobile/device_log/list_his_log")
    public Call<Result<DeviceMessageListWrapper>> getDeviceLogList(@QueryMap Map<String, Object> params);

    /**
     * 获取设备参数
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/get_device_attr")
    public Call<Result<List<DeviceAttrInfo>>> getDeviceAttr(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api-user/mobile/user/update_door")
    public Call<Result> updateDoor(@FieldMap Map<String, Object> params);
}
