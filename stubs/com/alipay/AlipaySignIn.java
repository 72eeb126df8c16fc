// Stand-in for the Alipay sign-in service, which is not rebuilt here: it signs no one in and answers every
// request as cancelled by the user, so the app's sign-in screens run on.
package com.alipay;

import android.app.Activity;

import com.mn.tiger.authorize.IAuthorizeCallback;

public class AlipaySignIn {

    public static void authorize(Activity activity, IAuthorizeCallback callback) {
        callback.onAuthorizeCancel();
    }
}
