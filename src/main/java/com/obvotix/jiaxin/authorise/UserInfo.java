/*
 * Read-only profile of the signed-in user. MikaAuthorization stores it as JSON, and because it is
 * Serializable it can also be put in Intents or Bundles.
 */
package com.obvotix.jiaxin.authorise;

import java.io.Serializable;

/**
 * 当前登录用户的资料
 */
public class UserInfo implements Serializable {

    private String name;

    private String phone;

    private String phoneArea;

    private String email;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneArea() {
        return phoneArea;
    }

    public String getEmail() {
        return email;
    }
}
