package com.obvotix.jiaxin.utils;

import java.util.Locale;

/**
 * 当前界面语言："CN" 或 "EN"
 */
public class LocalUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? "CN" : "EN";
    }

    public static boolean isChinese() {
        return "CN".equals(getLanguage());
    }
}
