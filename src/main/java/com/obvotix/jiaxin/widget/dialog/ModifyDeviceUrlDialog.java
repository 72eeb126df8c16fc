/*
 * The same input dialog as its parent, but showing the stop-car URL hint instead of the
 * device-name hint.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.content.Context;

import com.obvotix.jiaxin.R;

/**
 * 修改服务器地址对话框：输入地址（ip[:端口]），取消和确定两个按钮
 */
public class ModifyDeviceUrlDialog extends ModifyDeviceNameDialog {

    public ModifyDeviceUrlDialog(Context context) {
        super(context, R.string.mine_stop_car_url_hint);
    }
}
