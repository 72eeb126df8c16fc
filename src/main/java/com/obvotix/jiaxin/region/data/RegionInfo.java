package com.obvotix.jiaxin.region.data;

import java.io.Serializable;

/**
 * 区域信息
 * model: 0 普通, 1 一键布防, 2 监控, 3 单门, 5 智能机器人; firstArea 1 = 默认区域; type 1 = 自有, 其他 = 分享
 */
public class RegionInfo implements Serializable {
    private String id;
    private String name;
    private String descr;
    private int model;
    private int firstArea;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    public int getModel() {
        return model;
    }

    public int getFirstArea() {
        return firstArea;
    }

    public int getType() {
        return type;
    }
}
