/*
 * Static helpers with no shared state. They cover field reflection, relative-time text, the stored
 * version record, keyboard hiding, string checks and reshaping, region codes, asset reading, and
 * icon lookup by door tag.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Reads only fields declared on the object's runtime class, private and static ones included,
     * but not inherited ones. Null values are left out. A null object returns null.
     */
    public static HashMap<String, Object> objectToMap(Object obj) throws Exception {
        if (obj == null)
            return null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.get(obj) != null)
                map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * The durations are in milliseconds. A day is 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY = 24 * 60 * 60 * 1000; // 天

    private static final int ONE_HOURS = 60 * 60 * 1000; // 小时

    private static final int ONE_MINUTES = 60 * 1000; // 分钟

    // 计算时间
    public static String computeHowLongAgo(Context context, long heatTime) {

        // If heatTime is in the future, the duration is negative and falls through to the
        // one-minute text.
        long duration = System.currentTimeMillis() - heatTime; // 距今的时间差（毫秒）

        // Anything over a day is capped at 24 in the hours string, whatever the real age.
        if (duration > ONE_DAY) { // 如果大于1天 那么显示24小时
            int hours = 24;
            return context.getString(R.string.home_grid_product_heat_times, hours);
        } else if (duration > ONE_HOURS) { // 如果小于1天 大于1小时 那么显示n小时
            // Integer division floors the value. For example, 5,400,000 ms (90 minutes) gives 1
            // hour. Exactly 3,600,000 ms is not greater than ONE_HOURS, so it shows 60 minutes.
            int hours = (int) (duration / ONE_HOURS);
            return context.getString(R.string.home_grid_product_heat_times, hours);
        } else if (duration > ONE_MINUTES) { // 如果小于1小时大于1分钟 那么显示n分钟
            int minute = (int) (duration / ONE_MINUTES);
            return context.getString(R.string.home_grid_product_heat_minutes, minute);
        } else { // 如果小于1分钟那么显示1分钟
            // Any age of a minute or less, including zero or negative, shows 1 minute.
            return context.getString(R.string.home_grid_product_heat_minutes, 1);
        }
    }

    public static AppVersionInfo getLastAppVersionInfo() {
        // Reads the JSON that an earlier run stored under "versionInfo". A missing value comes
        // back as null.
        String lastVersionStr = SharedPreferencesUtils.getCommonValueOrDefault("versionInfo", null);
        if (TextUtils.isEmpty(lastVersionStr)) {
            Log.w("UpdateManager", "checkUpdate() lastAppVersionInfo is null");
            return null;
        } else {
            // Malformed stored JSON makes Gson throw here; the exception is not caught.
            return new Gson().fromJson(lastVersionStr, AppVersionInfo.class);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window. A flags value of
        // 0 hides the keyboard with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getYellowStr(String redStr) {
        if (TextUtils.isEmpty(redStr)) {
            // A null or empty input returns null, not an empty string. Any other text is wrapped
            // unescaped in a font tag with a fixed colour.
            return null;
        } else {
            redStr = "<font color='#ff6600'>" + redStr + "</font>";
        }
        return redStr;
    }

    public static Object getValue(Object object, String attr) {
        Class clz = object.getClass();
        // The attribute is a dotted path. For "a.b", the loop reads field a from the object, then
        // the last step reads b from that value.
        String[] attrs = attr.split("\\.");
        try {
            for (int i = 0; i < attrs.length - 1; i++) {
                Field f = clz.getDeclaredField(attrs[i]);
                f.setAccessible(true);
                object = f.get(object);
                // Each step looks up fields on the current value's runtime class, so inherited
                // fields are not found. A null value partway along throws inside the try.
                clz = object.getClass();
            }
            Field f = clz.getDeclaredField(attrs[attrs.length - 1]);
            f.setAccessible(true);
            return f.get(object);
        } catch (Exception e) {
            // Any lookup or access failure, including a null partway along, is rethrown wrapped in
            // RuntimeException. A null object at the start throws before the try.
            throw new RuntimeException(e);
        }
    }

    /**
     * 判断是否为整数
     *
     * @param value 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String value) {
        // The digits are optional, so "", "-" and "+" all match. "-12" matches; "1.5" does not.
        // Without flags, \d covers only ASCII 0 to 9.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /**
     * 判断是否为数字
     *
     * @param value 传入的字符串
     * @return 全为数字返回true, 否则返回false
     */
    public static boolean isNumeric(String value) {
        // The star also accepts the empty string. Signs and decimal points fail. A null value
        // throws from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    public static String getBaseImagePath() {
        // The caller appends the file path to this prefix; no encoding is done here.
        return ServerUrls.API_BASE_URL + "/other/file/download?path=";
    }

    public static String getProductImagePath() {
        return ServerUrls.API_BASE_URL
                + "/product/telecom/showProductImage?filePath=";
    }

    public static String getProvinceCode(String province) {
        if (TextUtils.isEmpty(province)) {
            return null;
        }
        // Keeps the first three characters and appends "0000", so "4403051" becomes "4400000". A
        // non-empty input shorter than three characters throws StringIndexOutOfBoundsException.
        return province.substring(0, 3) + "0000";
    }

    public static String getCityCode(String city) {
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        // A code shorter than 7 characters that does not start with "8" gets an "8" in front. For
        // example, "440305" becomes "8440305".
        if (!city.startsWith("8") && city.length() < 7) {
            city = "8" + city;
        }
        // Only a 7-character code starting with "8" keeps its first five characters and gets "00",
        // so "8440305" becomes "8440300". Other lengths are returned unchanged after the first
        // step.
        if (city.startsWith("8") && city.length() == 7) {
            city = city.substring(0, 5) + "00";
        }
        return city;
    }

    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Opening the asset is inside the try-with-resources, so a missing file is caught below,
        // and the reader is closed on every path.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so the line breaks in the file are lost.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, whatever was read so far is returned; this is an empty string if
            // the asset could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Char 12288 becomes char 32. The continue skips the range check for it.
            if (c[i] == 12288) {
                c[i] = (char) 32;

                continue;
            }
            // Chars 65281 to 65374 move down by 65248 into 33 to 126. For example, 65297 becomes
            // 49. Other chars are copied unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Each branch compares the tag, ignoring case, with one fixed string. No match, or a null tag,
     * leaves the default common-door icon.
     */
    public static int getIconRes(String tag) {
        int iconRes = R.drawable.icon_common_door;
        if ("\u5de5\u4e1a\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_industrial_door;
        } else if ("\u5377\u95e8\u673a".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_roller_door;
        } else if ("\u5e73\u79fb\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_vertical_move_door;
        } else if ("\u5e73\u5f00\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_vertical_door;
        } else if ("\u6321\u8f66\u5668".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_car_stop;
        } else if ("\u8f66\u5e93\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_garage_door;
        } else if ("\u901a\u7528\u95e8".equalsIgnoreCase(tag)) {
            // 通用门使用默认图标
        } else if ("\u667a\u6167\u673a\u5668\u4eba".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_smart_robot_door;
        } else if ("\u4f38\u7f29\u5e73\u79fb\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_shenshuo_py_door;
        } else if ("\u4f38\u7f29\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_shenshuo_door;
        } else if ("\u60ac\u6d6e\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_xuanfu_door;
        }
        return iconRes;
    }

    public static int getIconRes(String tag, String baseWareType) {
        // The tag and baseWareType are logged on every call; a null in either just prints as
        // "null".
        Log.e("appdbg", "doorType " + tag + " prdSn " + baseWareType);
        int iconRes = R.drawable.icon_common_door;
        if ("\u5de5\u4e1a\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_industrial_door;
        } else if ("\u5377\u95e8\u673a".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_roller_door;
        } else if ("\u5e73\u79fb\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_vertical_move_door;
        } else if ("\u5e73\u5f00\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_vertical_door;
        } else if ("\u6321\u8f66\u5668".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_car_stop;
        } else if ("\u8f66\u5e93\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_garage_door;
        } else if ("\u901a\u7528\u95e8".equalsIgnoreCase(tag)) {
            // 通用门使用默认图标
        } else if ("\u667a\u6167\u673a\u5668\u4eba".equalsIgnoreCase(tag)) {
            // Only this branch reads baseWareType: containing "TS" picks the other robot icon. A
            // null baseWareType throws NullPointerException here and nowhere else.
            if (baseWareType.contains("TS")){
                iconRes = R.drawable.icon_wangguan_smart_robot_door;
            }else {
                iconRes = R.drawable.icon_smart_robot_door;
            }
        } else if ("\u4f38\u7f29\u5e73\u79fb\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_shenshuo_py_door;
        } else if ("\u4f38\u7f29\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_shenshuo_door;
        } else if ("\u60ac\u6d6e\u95e8".equalsIgnoreCase(tag)) {
            iconRes = R.drawable.icon_xuanfu_door;
        }
        return iconRes;
    }

    /**
     * @param context
     * @return 是否竖屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // Only the portrait value returns true; landscape or undefined orientation returns false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
