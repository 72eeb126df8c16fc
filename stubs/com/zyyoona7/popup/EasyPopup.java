// Small working replacement for EasyPopup (com.zyyoona7.popup), written from the app's calls: a PopupWindow built
// in a chain that can dim a chosen view while it shows.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private View contentView;
    private PopupWindow popupWindow;
    private boolean focusAndOutside;
    private boolean dimEnable;
    /**
     * This starts at 0, so the dim is invisible until setDimValue is called. The library starts at
     * 0.7.
     */
    private float dimValue;
    private int dimColor = Color.BLACK;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ViewGroup dimView;
    private ColorDrawable dim;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /** Focusable, and a touch outside closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    /** 0 (clear) to 1 (opaque). */
    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    public EasyPopup setDimView(ViewGroup view) {
        dimView = view;
        return this;
    }

    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            if (dim != null) {
                dimView.getOverlay().remove(dim);
                dim = null;
            }
        });
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // This stub dims only a view given by setDimView. The library dims the activity's content
        // when no dim view is set.
        if (dimEnable && dimView != null && dim == null) {
            dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimView.getOverlay().add(dim);
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
