/*
 * Builds services for the device cloud base URL, reusing XTRetrofit's token header and main-thread
 * callbacks.
 */
package com.obvotix.jiaxin.request;

import com.obvotix.jiaxin.misc.ServerUrls;

/**
 * 设备云（/v1/rtc、/v2/ct）的 Retrofit 入口
 */
public class DeviceXTRetrofit2 {

    public static <T> T getTargetService(Class<T> service) {
        return XTRetrofit.create(ServerUrls.DEVICE_BASE_URL).create(service);
    }
}
