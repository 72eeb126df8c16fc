/*
 * Starts a sign-in with a third party. WeChat gets an authorisation request whose answer is not
 * handled in this class. Alipay reports its result to the calling activity.
 */
package com.obvotix.jiaxin.authorise.login;

import android.app.Activity;

import com.alipay.AlipaySignIn;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.obvotix.jiaxin.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方登录：微信授权请求，支付宝登录
 */
class ThirdPartyLogin {

    static boolean loginWithWechat(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wechat_app_id), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The return value only shows whether the request was handed to WeChat, not whether the
        // user agreed.
        return api.sendReq(req);
    }

    /** 登录页实现 IAuthorizeCallback，结果交给它 */
    static void loginWithAlipay(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement
        // IAuthorizeCallback.
        AlipaySignIn.authorize(activity, (IAuthorizeCallback) activity);
    }
}
