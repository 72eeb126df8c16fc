package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

/**
 * 修改服务器地址对话框：输入地址（ip[:端口]），取消和确定两个按钮
 */
public class ModifyDeviceUrlDialog extends Dialog {

    private final EditText urlET;
    private final TextView cancelTV;
    private final TextView confirmTV;

    private OnDialogClickListener listener;

    public ModifyDeviceUrlDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_modify_device_url);
        urlET = findViewById(R.id.et_url);
        cancelTV = findViewById(R.id.tv_cancel);
        confirmTV = findViewById(R.id.tv_confirm);
        cancelTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            } else {
                dismiss();
            }
        });
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick(urlET.getText().toString().trim());
            } else {
                dismiss();
            }
        });
    }

    public void setCancelText(String text) {
        cancelTV.setText(text);
    }

    public void setConfirmText(String text) {
        confirmTV.setText(text);
    }

    public void OnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onConfirmClick(String ip);

        void onCancelClick();
    }
}
