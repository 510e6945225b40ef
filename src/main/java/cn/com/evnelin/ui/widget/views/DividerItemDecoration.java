/*
 * Draws a one-pixel divider under every visible row of a RecyclerView. The constructor reads the
 * theme's listDivider drawable once; getItemOffsets reserves one pixel below each item, and onDraw
 * paints the drawable into that strip, inside the list's horizontal padding.
 */
package cn.com.evnelin.ui.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px theme divider (android:listDivider) below each item of a vertical list (the only
 * orientation, LinearLayoutManager.VERTICAL, that the app asks for).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attrs.getDrawable(0);
        attrs.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the child's bottom to bottom plus one, matching the pixel
            // reserved in getItemOffsets; a row ending at y=120 gets a divider covering 120 to
            // 121.
            divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }
}
