// Small working replacement for the tiger app framework's string helper, written from the app's calls.
package com.mn.tiger.utility;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** Empty, blank or the text "null". */
    public static boolean isEmptyOrNull(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    public static boolean isDigit(String value) {
        return !TextUtils.isEmpty(value) && value.chars().allMatch(Character::isDigit);
    }

    public static boolean isEmailAddress(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }
}
