/*
 * Same buttons as DoorControlView, stacked vertically.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 门的控制按钮（竖排，横屏预览时显示在画面一侧）
 */
public class DoorVerticalControlView extends DoorControlView {

    public DoorVerticalControlView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DoorVerticalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so it overrides any orientation given in XML attributes.
        setOrientation(VERTICAL);
    }
}
