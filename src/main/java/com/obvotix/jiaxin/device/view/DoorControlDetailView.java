/*
 * Builds the door control buttons for one device from the DoorInfo that MikaApplication finds for
 * it, and turns each tap into an on/off command sent through MyDeviceManager.sendOnOff. initView
 * clears the view, stores the device and picks one of three layouts: a single loop button, a robot
 * layout of labelled icons, or positioned button cells. Each click handler calls sendCommand with
 * the control's onoff value, then reports a display string, the command and a label to the
 * optional OnButtonClickListener. The shared callback shows the server's message and, on success,
 * asks a hosting MainActivity or SingleDevMonitorActivity to show its wait dialog for the device's
 * wait time.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.ControlInfo;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Response;

public class DoorControlDetailView extends RelativeLayout {

    /**
     * Optional. While it is null, buttons still send commands, but nothing is reported.
     */
    private OnButtonClickListener listener;
    /**
     * Read only by the robot layout to check lock_state before sending. It stays null unless
     * setActivity is called, and then the check is skipped.
     */
    private SingleDevMonitorActivity mActivity;

    public interface OnButtonClickListener{

        /**
         * operation is the localized pressed message, command is the control's onoff string, and
         * key is a label. In the single-loop layout key is the pressed message again; in the robot
         * layout it is the text under the icon; in the cell layout it is the "#n" text of a loop
         * cell and empty for any other cell.
         */
        void onClick(String operation,String command, String key);

    }

    /**
     * Set by initView. sendCommand does nothing while it is null, and it supplies the prdSn sent
     * with each command.
     */
    private RegionDeviceInfo deviceInfo;

    public DoorControlDetailView(Context context) {
        super(context);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needed only for the robot layout's lock check, so it has to be set before the user taps.
     */
    public void setActivity(SingleDevMonitorActivity activity){
        this.mActivity = activity;
    }

    /**
     * 初始化按钮
     */
    public void initView(RegionDeviceInfo deviceInfo){
        // Clears the buttons of an earlier call so that repeated calls do not stack views; after
        // an early return below, the view stays empty.
        removeAllViews();
        this.deviceInfo = deviceInfo;
        DoorInfo door = MikaApplication.getDoorByDevice(deviceInfo);
        if (door == null){
            Log.e("DoorControlView", "Can't get door!");
            return;
        }
        // A null door and an empty control list both log and leave the view empty.
        if (door.getCtrl() == null || door.getCtrl().size() == 0){
            Log.e("DoorControlView", "Can't get door buttons!");
            return;
        }
        // Only the first control selects the single-loop layout. When its key is "循环", the
        // remaining controls are not drawn at all.
        ControlInfo controlInfo = door.getCtrl().get(0);
        if ("循环".equals(controlInfo.getKey())){
            LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(),60),DisplayUtils.dip2px(getContext(),60));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            final Button singleBtn = new Button(getContext());
            singleBtn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
            String command = controlInfo.getOnoff();
            singleBtn.setTag(command);
            // Reads onoff again when tapped instead of using the tag set above, so the command
            // sent follows the ControlInfo's value at tap time.
            singleBtn.setOnClickListener((View v) -> {
                String commands = controlInfo.getOnoff();
                sendCommand(commands);
                if (listener != null){
                    String text = getResources().getString(R.string.loop_button_pressed);
                    listener.onClick(text,commands,text);
                }
            });
            addView(singleBtn,params);

        }else if ("SMART_ROBOT".equals(deviceInfo.getPrdType())){
            int i = 0;
            String doorCtrlEnStr = door.getDoorCtrlEn();
            String doorCtrlStr = door.getDoorCtrl();
            // The "/"-separated names are matched to controls by index. For example, doorCtrl
            // "A/B" with three controls names the first two buttons, and the third falls back to
            // the generic pressed message.
            final String[] doorCtrl = doorCtrlStr.split("/");
            final String[] doorCtrlEn = doorCtrlEnStr.split("/");
            while (i<door.getCtrl().size()){
                ControlInfo controlInfos = door.getCtrl().get(i);
                String key = controlInfos.getKey();
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(),60),LayoutParams.WRAP_CONTENT);
                // Placement by index: 0 at the right edge, 1 at the left edge, 2 at the top
                // centre, each with a 20dp right margin. Index 3 or more gets no rule and so sits
                // at the top-left corner.
                if (i == 0){
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.rightMargin = DisplayUtils.dip2px(getContext(),20);
                }else if (i == 1){
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.rightMargin = DisplayUtils.dip2px(getContext(),20);
                }else if (i == 2){
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.rightMargin = DisplayUtils.dip2px(getContext(),20);
                }
                LayoutParams imageParam = new LayoutParams(DisplayUtils.dip2px(getContext(), 60), DisplayUtils.dip2px(getContext(), 60));
                imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

                TextView image = new TextView(getContext());
                // A generated id lets the label be placed BELOW the icon inside the same cell.
                image.setId(View.generateViewId());

                TextView text = new TextView(getContext());
                LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textParam.addRule(RelativeLayout.BELOW,image.getId());
                textParam.topMargin = 10;
                text.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));
                text.setTextSize(14);
                text.setSingleLine();
                text.setEllipsize(TextUtils.TruncateAt.END);
                textParam.topMargin = 10;

                // Only keys "开", "关" and "停" set an icon and a label. Any other key leaves the
                // icon without a background and the label empty.
                if (!"开".equals(key)){
                    if ("关".equals(key)){
                        image.setBackground(getContext().getResources().getDrawable(
                                R.drawable.icon_button_smart_robot_close));
                        text.setText(getContext().getString(R.string.door_key_reset));
                    }else if ("停".equals(key)){
                        image.setBackground(getContext().getResources().getDrawable(
                                R.drawable.icon_button_smart_robot_stop));
                        text.setText(getContext().getString(R.string.door_key_stop));
                    }
                }else {
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.icon_button_smart_robot_open));
                    text.setText(getContext().getString(R.string.door_key_move));
                }
                String command = controlInfos.getOnoff();
                // Copies the loop index into an effectively final local so that the lambda can
                // capture it.
                int tmp = i;
                layout.setOnClickListener((View v) -> {
                    String[] names = doorCtrl;
                    // When lock_state is "0", a toast is shown and no command is sent. With no
                    // activity set, the command is always sent.
                    if (mActivity != null && mActivity.lock_state.equals("0")){
                        ToastUtils.showToast(mActivity,mActivity.getResources().getString(R.string.please_power_on));
                    }else {
                        sendCommand(command);
                        if (listener != null){
                            // English names replace the Chinese ones when the locale is not
                            // Chinese, and both arrays are indexed the same way.
                            if (!LocalUtils.isChinese()){
                                names = doorCtrlEn;
                            }
                            String s = getResources().getString(R.string.loop_button_pressed);
                            if (tmp < names.length){
                                s = getResources().getString(R.string.loop_button_pressed_var,names[tmp]);
                            }
                            listener.onClick(s,command,text.getText().toString());
                        }
                    }
                });
                image.setLayoutParams(imageParam);
                // Icon and label go in the same cell, because the label's BELOW rule refers to the
                // icon's id within that parent.
                layout.addView(image,0);
                text.setLayoutParams(textParam);
                layout.addView(text,1);
                addView(layout,params);
                i++;
            }
        }
        else {
            int i = 0;
            String doorCtrlEnStr = door.getDoorCtrlEn();
            String doorCtrlStr = door.getDoorCtrl();
            final String[] doorCtrl = doorCtrlStr.split("/");
            final String[] doorCtrlEn = doorCtrlEnStr.split("/");
            while (i<door.getCtrl().size()){
                ControlInfo controlInfos = door.getCtrl().get(i);
                String key = controlInfos.getKey();
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(),60),DisplayUtils.dip2px(getContext(),60));
                // Loop keys get their own background on the inner TextView, so the cell background
                // is skipped for them.
                if (!key.contains("循环")){
                    layout.setBackground(getResources().getDrawable(R.drawable.btn_bg_selector));
                }
                // Index 0 takes android.R.id.custom so that indices 1 and 2 can sit BELOW it at
                // the left and right with a 30dp gap. Index 3 goes to the bottom centre with a
                // 10dp margin, and every later index is centred, so from index 4 on the cells
                // share the middle.
                if (i == 0 ){
                    layout.setId(android.R.id.custom);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                else if (i == 1){
                    params.addRule(RelativeLayout.BELOW,android.R.id.custom);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.topMargin = DisplayUtils.dip2px(getContext(), 30);
                }
                else if (i == 2){
                    params.addRule(RelativeLayout.BELOW,android.R.id.custom);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.topMargin = DisplayUtils.dip2px(getContext(), 30);
                }
                else if (i == 3){
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.bottomMargin = DisplayUtils.dip2px(getContext(),10);
                }else {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                LayoutParams imageParam = new LayoutParams(DisplayUtils.dip2px(getContext(),60),DisplayUtils.dip2px(getContext(),60));
                imageParam.addRule(RelativeLayout.END_OF);
                final TextView image = new TextView(getContext());

                // Loop keys are matched with contains, so any key that includes "循环" counts, and
                // the cell shows "#" plus the 1-based index: the third control shows "#3". Other
                // keys must match exactly, and unknown keys fall back to the person icon.
                if (key.contains("循环")){
                    image.setBackgroundResource(R.drawable.btn_single_loop_selector);
                    image.setTextColor(getContext().getResources().getColor(R.color.color_val_56b1fc));
                    image.setText("#"+(i+1));
                    image.setPadding(0,0,0,0);
                    image.setGravity(Gravity.CENTER);
                    image.setTextSize(13);
                }
                else if ("开".equals(key)){
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.btn_open_selector));
                }else if ("关".equals(key)){
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.btn_close_selector));
                }else if ("停".equals(key)){
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.btn_stop_selector));
                }else if ("锁".equals(key)){
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.btn_lock_selector));
                }else {
                    image.setBackground(getContext().getResources().getDrawable(
                            R.drawable.btn_person_selector));
                }
                String command = controlInfos.getOnoff();
                int tmp = i;
                layout.setOnClickListener((View v) -> {
                    String[] names = doorCtrl;
                    sendCommand(command);
                    if (listener != null){
                        if (!LocalUtils.isChinese()){
                            names = doorCtrlEn;
                        }
                        String s = getResources().getString(R.string.loop_button_pressed);
                        if (tmp < names.length){
                            s = getResources().getString(R.string.loop_button_pressed_var,names[tmp]);
                        }
                        // Only loop cells have text, so key is "#n" for them and empty for all
                        // others.
                        listener.onClick(s,command, image.getText().toString());
                    }
                });
                layout.addView(image,imageParam);
                addView(layout,params);
                i++;
            }
        }
    }

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here. A single instance serves every button.
     */
    SimpleCallback<Result> callback = new SimpleCallback<Result>(getContext()) {

        @Override
        public void onRequestSuccess(Response<Result> response, Result result) {
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.showToast(getContext(), result.message);

            }
            // The wait dialog appears only when the view's context is one of these two activities;
            // any other host gets just the toast. deviceInfo is not null here, because sendCommand
            // sends only after initView has set it.
            if (getContext() instanceof MainActivity){
                ((MainActivity)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            }else if (getContext() instanceof SingleDevMonitorActivity){
                ((SingleDevMonitorActivity)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            }
        }

        @Override
        public void onRequestError(int errCode, String errMsg, Response<Result> response) {
            super.onRequestError(errCode, errMsg, response);
            // errMsg is the server's message, the HTTP reason or the connection failure. It is
            // shown after the base class has handled the error.
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(getContext(), errMsg);

            }
        }
    };


    /**
     * Sends only for a non-empty command after initView has run. The command must parse as an int,
     * or Integer.parseInt throws NumberFormatException before any request is made, and the view's
     * context must be a TGActionBarActivity for the cast to succeed.
     */
    public void sendCommand(String command){
        if (!TextUtils.isEmpty(command) && deviceInfo != null){
            MyDeviceManager.sendOnOff((TGActionBarActivity) getContext(),
                    deviceInfo.getPrdSn(), Integer.parseInt(command), callback);
        }
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener; null stops the reporting while commands are still sent.
     */
    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
