// Small working replacement for the tiger app framework's Retrofit callback, written from the app's calls:
// it splits an answer into success and error, and drops the call from its screen when it ends.
package com.mn.tiger.request;

import android.content.Context;

import com.mn.tiger.app.TGActionBarActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class TGCallback<T extends TGResult> implements Callback<T> {

    private final Context context;

    public TGCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dequeue(call);
        T result = response.body();
        if (!response.isSuccessful() || result == null) {
            onRequestError(response.code(), response.message(), response);
        } else if (hasError(result)) {
            onRequestError(response.code(), getErrorMessage(result), response);
        } else {
            onRequestSuccess(response, result);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dequeue(call);
        // A call cancelled because its screen closed has no one left to tell.
        if (call.isCanceled()) {
            return;
        }
        onRequestError(-1, t.getMessage(), null);
    }

    private void dequeue(Call<T> call) {
        if (context instanceof TGActionBarActivity) {
            ((TGActionBarActivity) context).dequeue(call);
        }
    }

    protected boolean hasError(T result) {
        return false;
    }

    protected String getErrorMessage(T result) {
        return "";
    }

    public abstract void onRequestSuccess(Response<T> response, T data);

    public void onRequestError(int code, String message, Response<T> response) {
    }
}
