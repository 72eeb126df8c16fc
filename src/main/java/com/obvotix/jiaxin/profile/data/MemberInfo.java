/*
 * Holds one member's id, name, account and sharing state. It is Serializable so it can be put in
 * an Intent extra.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;

/**
 * 成员：名称、账号（手机或邮箱），state 为 1 时设备或区域已分享给他
 */
public class MemberInfo implements Serializable {

    private String id;
    private String name;
    private String account;
    private int state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public int getState() {
        return state;
    }
}
