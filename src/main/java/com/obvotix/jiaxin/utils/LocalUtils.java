/*
 * Stores the language choice, "CN" or "EN", in shared preferences and applies it to the default
 * locale and the application resources. Without a saved choice the system language decides:
 * Chinese gives "CN", anything else "EN".
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 当前界面语言："CN" 或 "EN"；用户选择过则用所选语言，否则跟随系统
 */
public class LocalUtils {

    private static final String KEY_LANGUAGE = "language";

    public static String getLanguage() {
        String language = SharedPreferencesUtils.getCommonValueOrDefault(KEY_LANGUAGE, null);
        if (language != null) {
            return language;
        }
        // Only the language code is compared, so zh_CN and zh_TW both give "CN".
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? "CN" : "EN";
    }

    public static boolean isChinese() {
        return "CN".equals(getLanguage());
    }

    /**
     * 启动时恢复用户选过的界面语言
     */
    public static void applySavedLanguage(Context context) {
        String language = SharedPreferencesUtils.getCommonValueOrDefault(KEY_LANGUAGE, null);
        if (language != null) {
            setLanguage(context, language);
        }
    }

    /**
     * 保存所选语言并切换应用的界面语言
     */
    public static void setLanguage(Context context, String language) {
        SharedPreferencesUtils.saveCommonData(KEY_LANGUAGE, language);
        // Any value other than "CN" selects English. The value is saved before it is applied, and
        // applySavedLanguage saves the same value again when it replays it.
        Locale locale = "CN".equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
