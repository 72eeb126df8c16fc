/*
 * Builds a dialog from dialog_user_protocol, shows it and sends its four buttons to an
 * OnButtonClickListener. The two protocol links leave the dialog open. Agree and disagree dismiss
 * it before calling back, so the listener always finds it already closed.
 */
package com.obvotix.jiaxin.utils;

import android.app.Activity;
import android.app.Dialog;

import com.obvotix.jiaxin.R;

/**
 * 首次启动时的用户协议对话框
 */
public class UserProtocolDialog {

    public static void showUserProtocolDialog(Activity activity, final OnButtonClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_user_protocol);
        // Back presses and outside touches can't close it, so the user has to choose agree or
        // disagree.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_user_protocol).setOnClickListener(v -> listener.onClickUserProtocol());
        dialog.findViewById(R.id.tv_secret_protocol).setOnClickListener(v -> listener.onClickUserSecretProtocol());
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickAgree();
        });
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickNoAuth();
        });
        dialog.show();
    }

    public interface OnButtonClickListener {
        void onClickAgree();

        void onClickNoAuth();

        void onClickUserProtocol();

        void onClickUserSecretProtocol();
    }
}
