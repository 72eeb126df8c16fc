/*
 * Builds one button for each control entry of the door that MikaApplication maps from a region
 * device, and labels each button with a name for the current language. A tap sends that control's
 * on/off command through MyDeviceManager, then forwards the click to the optional listener.
 * initView must run first: it clears old buttons and stores the device that sendCommand needs.
 * Server replies appear as toasts.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.data.ControlInfo;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.utils.LocalUtils;

import retrofit2.Response;

/**
 * 门的控制按钮（一行）：门的每个按键一个按钮，点击发送该按键的开关命令
 */
public class DoorControlView extends LinearLayout {

    private View.OnClickListener listener;
    private RegionDeviceInfo deviceInfo;

    public DoorControlView(Context context) {
        super(context);
    }

    public DoorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(RegionDeviceInfo deviceInfo) {
        // Clearing first lets initView run again, for example for another door, without stacking
        // old buttons.
        removeAllViews();
        this.deviceInfo = deviceInfo;
        DoorInfo door = MikaApplication.getDoorByDevice(deviceInfo);
        if (door == null || door.getCtrl() == null) {
            // With no door or no control list, the row stays empty.
            return;
        }
        String names = LocalUtils.isChinese() ? door.getDoorCtrl() : door.getDoorCtrlEn();
        // Labels come from one slash-separated string, so Open/Stop/Close gives three; an empty
        // string gives none.
        String[] doorCtrl = TextUtils.isEmpty(names) ? new String[0] : names.split("/");
        for (int i = 0; i < door.getCtrl().size(); i++) {
            ControlInfo control = door.getCtrl().get(i);
            Button button = new Button(getContext());
            // Controls beyond the label count show their key, so with three controls and two
            // labels the third button is labelled by its key.
            button.setText(i < doorCtrl.length ? doorCtrl[i] : control.getKey());
            button.setOnClickListener(v -> {
                sendCommand(control.getOnoff());
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            addView(button);
        }
    }

    private void sendCommand(String command) {
        // This also skips the call when initView never stored a device.
        if (TextUtils.isEmpty(command) || deviceInfo == null) {
            return;
        }
        // The hosting context must be a TGActionBarActivity for this cast, and the command text is
        // parsed as an int.
        MyDeviceManager.sendOnOff((TGActionBarActivity) getContext(), deviceInfo.getPrdSn(), Integer.parseInt(command),
                new SimpleCallback<Result>(getContext()) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastUtils.showToast(getContext(), result.message);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result> response) {
                        super.onRequestError(code, message, response);
                        ToastUtils.showToast(getContext(), message);
                    }
                });
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
