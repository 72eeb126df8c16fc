/*
 * Adds three fixed coloured squares to itself: a red one at the top centre and, below it, a green
 * one at the left edge and a blue one at the right edge. The red square's id android.R.id.custom
 * is the anchor for the BELOW rules of the other two.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each constructor calls this once, so the squares appear whether the layout is inflated from
     * XML or built in code.
     */
    private void init(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(android.R.id.custom);
        relativeLayout.setBackgroundColor(Color.RED);
        // Width and height are 200 raw pixels, while the gap below is 40dp converted for the
        // screen. For example, at density 2.0 the gap is 80 pixels, and the int cast truncates any
        // fraction.
        LayoutParams params = new LayoutParams(200,200);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(relativeLayout,params);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setBackgroundColor(Color.GREEN);
        LayoutParams params2 = new LayoutParams(200,200);
        params2.addRule(RelativeLayout.BELOW,android.R.id.custom);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.topMargin = margin;
        addView(relativeLayout2,params2);

        RelativeLayout relativeLayout3 = new RelativeLayout(context);
        relativeLayout3.setBackgroundColor(Color.BLUE);
        LayoutParams params3 = new LayoutParams(200,200);
        params3.addRule(RelativeLayout.BELOW,android.R.id.custom);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.topMargin = margin;
        addView(relativeLayout3,params3);
    }
}
