// Stand-in for the camera SDK: asks for a camera's password again after a wrong one.
package com.xm.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.config.PwdErrorManager;

public class XMPromptDlg {
    /** On OK the entered password is kept on devInfo and listener is told with msgId. */
    public static void onShowPasswordErrorDialog(Context context, SDBDeviceInfo devInfo, int msgId,
                                                 PwdErrorManager.OnRepeatSendMsgListener listener) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(context)
                .setTitle(devInfo.devId)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    devInfo.password = input.getText().toString();
                    listener.onSendMsg(msgId);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
