// Stand-in for the camera SDK: a grid of play windows (1 window, or 2x2 for 4). A double tap on a window shows it
// alone or brings the grid back, unless the listener takes the tap; a single tap selects the window.
package com.xm.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiWinLayout extends ViewGroup {
    private ViewGroup[] wnds = new ViewGroup[0];
    private OnMultiWndListener listener;
    private boolean single;
    private int selectedId;

    public interface OnMultiWndListener {
        boolean isDisableToChangeWndSize(int index);

        boolean onTouchEvent(int index, MotionEvent event);

        boolean onSingleWnd(int index, boolean isSingle);

        boolean onSelectedWnd(int index, boolean isSelected);

        boolean onSingleTapConfirmed(int index, boolean isSingle);

        boolean onSingleTapUp(int index, boolean isSingle);

        boolean onDoubleTap(View view, MotionEvent event);

        void onLongPress(View view, MotionEvent event);
    }

    public MultiWinLayout(Context context) {
        super(context);
    }

    public MultiWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the windows with count new empty ones and returns them. */
    public ViewGroup[] setViewCount(int count) {
        removeAllViews();
        wnds = new ViewGroup[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            FrameLayout wnd = new FrameLayout(getContext());
            GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    selectedId = index;
                    listener.onSelectedWnd(index, true);
                    return listener.onSingleTapUp(index, single);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return listener.onSingleTapConfirmed(index, single);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!listener.onDoubleTap(wnd, e)) {
                        if (wnds.length > 1 && !listener.isDisableToChangeWndSize(index)) {
                            selectedId = index;
                            single = !single;
                            showWnds();
                        }
                        listener.onSingleWnd(index, single);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    listener.onLongPress(wnd, e);
                }
            });
            wnd.setOnTouchListener((v, event) -> listener != null && (listener.onTouchEvent(index, event) || detector.onTouchEvent(event)));
            addView(wnd);
            wnds[i] = wnd;
        }
        reset();
        return wnds;
    }

    public void setOnMultiWndListener(OnMultiWndListener listener) {
        this.listener = listener;
    }

    public boolean isSingleWnd() {
        return single;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /** Back to the grid with the first window selected. */
    public void reset() {
        single = wnds.length == 1;
        selectedId = 0;
        showWnds();
    }

    private void showWnds() {
        for (int i = 0; i < wnds.length; i++) {
            wnds[i].setVisibility(!single || i == selectedId ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private int columns() {
        return single ? 1 : Math.max(1, (int) Math.ceil(Math.sqrt(wnds.length)));
    }

    private int rows() {
        return single ? 1 : Math.max(1, (wnds.length + columns() - 1) / columns());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (ViewGroup wnd : wnds) {
            wnd.measure(MeasureSpec.makeMeasureSpec(width / columns(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / rows(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns(), cellHeight = (b - t) / rows();
        for (int i = 0; i < wnds.length; i++) {
            int cell = single ? 0 : i;
            int left = cell % columns() * cellWidth, top = cell / columns() * cellHeight;
            wnds[i].layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
