/*
 * Adds no behaviour of its own: both constructors only forward to MultiWinLayout, which does all
 * the window handling.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xm.ui.media.MultiWinLayout;

/**
 * 多窗口播放布局（1 或 4 个窗口），双击切换单窗口
 */
public class MyPlayerWinLayout extends MultiWinLayout {

    public MyPlayerWinLayout(Context context) {
        super(context);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
