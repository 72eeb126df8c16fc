package com.obvotix.jiaxin.app;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.mn.tiger.app.TGApplicationProxy;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.data.AreaData;
import com.obvotix.jiaxin.utils.CommonUtils;

import java.io.File;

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
        context = this;
        TGApplicationProxy.init(this);
        File media = getExternalFilesDir(null);
        PATH_PHOTO = new File(media, "photo").getAbsolutePath();
        PATH_VIDEO = new File(media, "video").getAbsolutePath();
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

    public boolean isUpdateLater() {
        return updateLater;
    }

    public void setUpdateLater(boolean updateLater) {
        this.updateLater = updateLater;
    }
}
