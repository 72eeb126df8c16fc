/*
 * Initialises Fresco, the Tiger proxy, the saved language, the media paths and XMFunSDKInit once
 * per process, and keeps process-wide state for the rest of the app. Area codes and door types are
 * parsed from JSON read through CommonUtils.getJson on first request and then cached. Door types
 * live in a static field loaded through the static context, so they depend on onCreate having run.
 * The member list and the update-later flag are plain in-memory fields, lost when the process
 * ends.
 */
package com.obvotix.jiaxin.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mn.tiger.app.TGApplicationProxy;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.data.AreaData;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.DoorTypeInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.XMFunSDKInit;

import java.io.File;
import java.util.List;

/**
 * 应用入口：持有区号数据、相册路径和全局 Context
 */
public class MikaApplication extends Application {

    public static String PATH_PHOTO;

    public static String PATH_VIDEO;

    private static Context context;

    private AreaData areaData;

    private boolean updateLater;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so static helpers such as getDoorTypeList can use it.
        context = this;
        Fresco.initialize(this);
        TGApplicationProxy.init(this);
        LocalUtils.applySavedLanguage(this);
        // Photo and video paths sit under the app-specific external files directory; only the
        // paths are computed here, and no folders are created.
        File media = getExternalFilesDir(null);
        PATH_PHOTO = new File(media, "photo").getAbsolutePath();
        PATH_VIDEO = new File(media, "video").getAbsolutePath();
        XMFunSDKInit.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static UserInfo getUserInfo(Context context) {
        return MikaAuthorization.getUserInfo(context);
    }

    /**
     * 区号数据，首次使用时从 assets/area_code.json 读取
     */
    public AreaData getAreaData() {
        if (areaData == null) {
            areaData = new Gson().fromJson(CommonUtils.getJson("area_code.json", this), AreaData.class);
        }
        return areaData;
    }

    private static List<DoorTypeInfo> doorTypeList;

    /**
     * 门类型及其控制方式，首次使用时从 assets/door_type.json 读取
     */
    public static List<DoorTypeInfo> getDoorTypeList() {
        if (doorTypeList == null) {
            doorTypeList = new Gson().fromJson(CommonUtils.getJson("door_type.json", context),
                    new TypeToken<List<DoorTypeInfo>>() {
                    }.getType());
        }
        return doorTypeList;
    }

    /**
     * 设备的门类型和按键组合对应的控制方式，没有则返回 null
     */
    public static DoorInfo getDoorByDevice(RegionDeviceInfo deviceInfo) {
        // Finds the first door type equal to the device's type, then the first child in it with an
        // equal control value, and returns null if nothing matches. equals is called on the list
        // entries, so entries from the JSON need non-null type and control values.
        for (DoorTypeInfo type : getDoorTypeList()) {
            if (type.getDoorType().equals(deviceInfo.getDoorType())) {
                for (DoorInfo door : type.getChildren()) {
                    if (door.getDoorCtrl().equals(deviceInfo.getDoorCtrl())) {
                        return door;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only sets the flag on the passed object; nothing is saved or broadcast here.
     */
    public void updateCameraState(RegionDeviceInfo deviceInfo, boolean online) {
        deviceInfo.setCameraOnline(online);
    }

    private List<MemberInfo> memberList;

    /**
     * 成员列表，打开设备分享页前保存
     */
    public List<MemberInfo> getMemberList() {
        // Returns the same list reference that was last set, or null if none was.
        return memberList;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public boolean isUpdateLater() {
        return updateLater;
    }

    public void setUpdateLater(boolean updateLater) {
        this.updateLater = updateLater;
    }
}
