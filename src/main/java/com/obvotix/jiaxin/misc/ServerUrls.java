/*
 * Both base URLs come from system properties at class load; the device URL falls back to the API
 * value resolved at that time.
 */
package com.obvotix.jiaxin.misc;

/**
 * 服务器地址。默认指向本机，可用系统属性 jiaxin.server 改写
 */
public class ServerUrls {

    public static String API_BASE_URL = System.getProperty("jiaxin.server", "http://127.0.0.1:8800");

    public static String DEVICE_BASE_URL = System.getProperty("jiaxin.device.server", API_BASE_URL);
}
