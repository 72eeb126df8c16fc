// Small working replacement for the tiger app framework's navigation bar, written from the app's calls:
// a left button, a middle title and a right button in one bar.
package com.mn.tiger.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TGNavigationBar extends RelativeLayout {

    private final TGImageButton leftNaviButton;

    private final TextView middleTextView;

    private final TGImageButton rightNaviButton;

    public TGNavigationBar(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xd9));
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        leftNaviButton = new TGImageButton(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftNaviButton, left);

        middleTextView = new TextView(context);
        middleTextView.setTextColor(Color.WHITE);
        middleTextView.setTextSize(18);
        middleTextView.setGravity(Gravity.CENTER);
        LayoutParams middle = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        middle.addRule(CENTER_IN_PARENT);
        addView(middleTextView, middle);

        rightNaviButton = new TGImageButton(context);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightNaviButton, right);
        rightNaviButton.setVisibility(View.GONE);
    }

    public void setMiddleText(String text) {
        middleTextView.setText(text);
    }

    public TextView getMiddleTextView() {
        return middleTextView;
    }

    public TGImageButton getLeftNaviButton() {
        return leftNaviButton;
    }

    public TGImageButton getRightNaviButton() {
        return rightNaviButton;
    }

    public void setLeftButtonEnabled(boolean enabled) {
        leftNaviButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightNaviButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
