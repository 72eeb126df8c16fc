// Small working replacement for recyclerview-flexibledivider (com.yqritc), written from the app's calls: a line of
// one colour and thickness under every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * Without colorResId the colour stays 0, which is fully transparent, so the gaps under
         * rows get no visible line. The library instead falls back to the theme's listDivider
         * drawable when no colour or drawable is set.
         */
        private int color;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            color = context.getColor(colorResId);
            return this;
        }

        /** Thickness in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
