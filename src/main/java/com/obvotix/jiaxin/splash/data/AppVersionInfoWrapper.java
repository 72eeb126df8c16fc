/*
 * Update-check response: Result's code and message, plus an AppVersionInfo read from the JSON key
 * "data".
 */
package com.obvotix.jiaxin.splash.data;

import com.obvotix.jiaxin.request.Result;

public class AppVersionInfoWrapper extends Result {
    private AppVersionInfo data;

    public AppVersionInfo getData() {
        return data;
    }

    public void setData(AppVersionInfo data) {
        this.data = data;
    }
}
