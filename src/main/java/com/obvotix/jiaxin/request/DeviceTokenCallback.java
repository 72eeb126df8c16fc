/*
 * Judges device-cloud replies by the code in a DeviceResult body and reports that body's message
 * on failure.
 */
package com.obvotix.jiaxin.request;

import android.content.Context;

import com.mn.tiger.request.TGCallback;
import com.mn.tiger.request.TGResult;

/**
 * 设备云请求回调：code 为 2000 时成功，其它为错误
 */
public abstract class DeviceTokenCallback<T extends TGResult> extends TGCallback<T> {

    public DeviceTokenCallback(Context context) {
        super(context);
    }

    @Override
    protected boolean hasError(T result) {
        // T must really be a DeviceResult, or this cast throws.
        return ((DeviceResult<?>) result).code != DeviceResult.RESULT_CODE_SUCCESS;
    }

    @Override
    protected String getErrorMessage(T result) {
        return ((DeviceResult<?>) result).message;
    }
}
