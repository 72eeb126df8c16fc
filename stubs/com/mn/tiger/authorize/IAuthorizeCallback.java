// Small working replacement for the tiger app framework's sign-in callback, written from the app's calls.
package com.mn.tiger.authorize;

public interface IAuthorizeCallback {

    void onAuthorizeSuccess(TGAuthorizeResult result);

    void onAuthorizeError(int errorType, String errorTitle, String errorMessage);

    void onAuthorizeCancel();
}
