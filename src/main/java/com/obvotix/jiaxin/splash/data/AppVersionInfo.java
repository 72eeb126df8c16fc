/*
 * Plain data holder for one app version record, as a group of private fields with a getter and a
 * setter for each. CommonUtils.getLastAppVersionInfo builds it with Gson from JSON stored under
 * "versionInfo", and AppVersionInfoWrapper carries it as the payload of the update check.
 */
package com.obvotix.jiaxin.splash.data;

import java.io.Serializable;

/**
 * Description：     获取app最新版本数据
 */
public class AppVersionInfo implements Serializable{

    /**
     * Gson matches JSON keys to these field names by default, so the spelling vserionId must stay
     * as is. Renaming any field stops it being filled from stored or received JSON.
     */
    private String vserionId;

    private String setId;

    private int appId;

    private int versionCode;

    private String versionName;

    private int versionType;

    private int versionSize;

    private String userAgent;

    private String downloadUrl;

    private int updateId;

    private String updateLogTitle;

    private String updateLogDetail;

    /**
     * isForce and isUse are ints, not booleans, so the JSON must carry numbers for them. A true or
     * false value makes Gson fail the whole parse.
     */
    private int isForce;

    private int isUse;

    /**
     * The accessors only copy values and check nothing. A field the JSON leaves out stays null for
     * a String or 0 for an int.
     */
    public String getVserionId() {
        return vserionId;
    }

    public void setVserionId(String vserionId) {
        this.vserionId = vserionId;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(int versionSize) {
        this.versionSize = versionSize;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public String getUpdateLogTitle() {
        return updateLogTitle;
    }

    public void setUpdateLogTitle(String updateLogTitle) {
        this.updateLogTitle = updateLogTitle;
    }

    public String getUpdateLogDetail() {
        return updateLogDetail;
    }

    public void setUpdateLogDetail(String updateLogDetail) {
        this.updateLogDetail = updateLogDetail;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
