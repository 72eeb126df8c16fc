// Small working replacement for the tiger app framework's bar button, written from the app's calls:
// a text button that can also carry an icon.
package com.mn.tiger.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TGImageButton extends TextView {

    public TGImageButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setClickable(true);
    }

    public void setImageResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
