/*
 * Serializable record of one device, with its camera, product, area and state fields, so it can be
 * passed in Intent extras. States such as onoff, isOnline and isHost are stored as ints, not
 * booleans.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;

public class MemberDeviceInfo implements Serializable {

    private String id;
    private String cameraSn;
    private String cameraValidatecode;
    private String areaId;
    private String prdSn;
    private String prdModel;
    private String prdName;
    private String prdDescr;
    private String prdType;
    private String doorCtrl;
    private String buttonCount;
    private String prdBrand;
    private int onoff;
    private int bindState;
    private boolean isSeleted;
    private boolean isExpanded;
    private int isOnline;
    private int isHost;
    private Long gmtCreate;
    private int devCnt;
}
