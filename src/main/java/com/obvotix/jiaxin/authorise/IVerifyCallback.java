/*
 * Receives the outcome of a verification-code request: the result on success, or the error code
 * and message on failure.
 */
package com.obvotix.jiaxin.authorise;

import com.obvotix.jiaxin.request.Result;

/**
 * 获取验证码的回调
 */
public interface IVerifyCallback {

    void onSuccess(Result result);

    void onError(int code, String message);
}
