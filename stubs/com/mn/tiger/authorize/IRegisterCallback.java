// Small working replacement for the tiger app framework's sign-up callback, written from the app's calls.
package com.mn.tiger.authorize;

public interface IRegisterCallback {

    void onRegisterSuccess(TGAuthorizeResult result);

    void onRegisterError(int errCode, String errMsg);
}
