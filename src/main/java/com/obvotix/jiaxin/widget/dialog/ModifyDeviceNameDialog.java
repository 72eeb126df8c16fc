/*
 * A dialog with a text field, a cancel button and a confirm button, inflated from
 * dialog_modify_device. Subclasses pass their own hint string resource through the protected
 * constructor. Confirm hands the trimmed text to the listener, which decides whether to close the
 * dialog. With no listener set, either button only dismisses it.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

/**
 * 修改设备名称对话框：输入框，取消和确定两个按钮
 */
public class ModifyDeviceNameDialog extends Dialog {

    private final TextView cancelTV;
    private final TextView confirmTV;

    private OnDialogClickListener listener;

    public ModifyDeviceNameDialog(Context context) {
        this(context, R.string.update_device_name_hint);
    }

    /**
     * @param hint 输入框提示文字
     */
    protected ModifyDeviceNameDialog(Context context, int hint) {
        super(context);
        setContentView(R.layout.dialog_modify_device);
        // Kept local because the confirm lambda captures it, so no field is needed.
        EditText inputET = findViewById(R.id.et_input);
        inputET.setHint(hint);
        cancelTV = findViewById(R.id.tv_cancel);
        confirmTV = findViewById(R.id.tv_confirm);
        // When a listener is set, neither button closes the dialog by itself.
        cancelTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            } else {
                dismiss();
            }
        });
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                // Trimmed, so "  Gate 1 " arrives as "Gate 1" and input of only spaces arrives as
                // an empty string.
                listener.onConfirmClick(inputET.getText().toString().trim());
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

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onConfirmClick(String name);

        void onCancelClick();
    }
}
