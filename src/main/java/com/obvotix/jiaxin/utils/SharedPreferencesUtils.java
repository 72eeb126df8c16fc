/*
 * Keeps app-wide flags and strings in the private "common" preferences file, reached through the
 * application context so callers need no Context of their own. Each accessor opens the file anew
 * through preferences(). Writes use apply(), which updates memory at once and writes to disk in
 * the background. setFirstCheck and the stop-car URL both go through the generic string helpers.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvotix.jiaxin.app.MikaApplication;

/**
 * 应用的通用配置（首次启动、协议勾选、停车地址等）
 */
public class SharedPreferencesUtils {

    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_FIRST_CHECK = "first_check";
    private static final String KEY_STOP_CAR_URL = "stop_car_url";

    /**
     * Looked up on every call, not cached, so MikaApplication.getContext() must already return a
     * context before any method here runs.
     */
    private static SharedPreferences preferences() {
        return MikaApplication.getContext().getSharedPreferences("common", Context.MODE_PRIVATE);
    }

    public static boolean isFirstStart() {
        // Defaults to true, so every launch counts as the first until setNoFirstStart() writes
        // false.
        return preferences().getBoolean(KEY_FIRST_START, true);
    }

    public static void setNoFirstStart() {
        preferences().edit().putBoolean(KEY_FIRST_START, false).apply();
    }

    public static void setFirstCheck(String value) {
        saveCommonData(KEY_FIRST_CHECK, value);
    }

    public static String getStopCarUrl() {
        // Returns an empty string, not null, when no URL has been saved.
        return getCommonValueOrDefault(KEY_STOP_CAR_URL, "");
    }

    public static void setStopCarUrl(String url) {
        saveCommonData(KEY_STOP_CAR_URL, url);
    }

    public static void saveCommonData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getCommonValueOrDefault(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
