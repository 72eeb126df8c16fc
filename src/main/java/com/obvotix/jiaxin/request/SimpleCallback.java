/*
 * A body whose code differs from the success code counts as an error. On the error path, either
 * relogin code clears the account and sends the user back to login.
 */
package com.obvotix.jiaxin.request;

import android.content.Context;

import com.mn.tiger.request.TGCallback;
import com.mn.tiger.request.TGResult;
import com.obvotix.jiaxin.authorise.MikaAuthorization;

import retrofit2.Response;

/**
 * 业务请求回调：code 为 1 时成功，其它为错误；需要重新登录的 code 清除账号并回到登录页
 */
public abstract class SimpleCallback<T extends TGResult> extends TGCallback<T> {

    public SimpleCallback(Context context) {
        super(context);
    }

    @Override
    protected boolean hasError(T result) {
        return ((Result<?>) result).code != Result.RESULT_CODE_SUCCESS;
    }

    @Override
    protected String getErrorMessage(T result) {
        return ((Result<?>) result).message;
    }

    @Override
    public void onRequestError(int code, String message, Response<T> response) {
        // When a Result body is present its code wins over the code argument; otherwise the
        // argument is checked. The screens' overrides call this first.
        int resultCode = response != null && response.body() instanceof Result ? ((Result<?>) response.body()).code : code;
        if (resultCode == Result.RESULT_CODE_RELOGIN_300 || resultCode == Result.RESULT_CODE_RELOGIN_205) {
            MikaAuthorization.backToLogin(getContext());
        }
    }
}
