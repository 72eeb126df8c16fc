/*
 * A dialog built from dialog_confirm with a description, a cancel button and a confirm button
 * whose labels can be replaced. Clicks go to the OnDialogClickListener when one is set. Without a
 * listener, either button just dismisses the dialog.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

/**
 * 确认对话框：一段说明，取消和确定两个按钮
 */
public class ConfirmDialog extends Dialog {

    private final TextView descriptionTV;
    private final TextView cancelTV;
    private final TextView confirmTV;

    private OnDialogClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        descriptionTV = findViewById(R.id.tv_description);
        cancelTV = findViewById(R.id.tv_cancel);
        confirmTV = findViewById(R.id.tv_confirm);
        // When a listener is set, the dialog stays open; the listener has to call dismiss() itself
        // if it wants the dialog closed.
        cancelTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            } else {
                dismiss();
            }
        });
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Sets the description right after the layout is inflated and the views are found.
     */
    public ConfirmDialog(Context context, String description) {
        this(context);
        setDescription(description);
    }

    public void setDescription(String description) {
        descriptionTV.setText(description);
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
        void onConfirmClick();

        void onCancelClick();
    }
}
