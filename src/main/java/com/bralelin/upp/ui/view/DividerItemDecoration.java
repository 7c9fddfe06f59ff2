/*
 * Reserves space below each row in getItemOffsets, then paints the divider into that space in
 * onDraw. Both methods use the same last-row test, so no gap and no line appear after the final
 * item. If the theme gives no divider, both methods do nothing.
 */
package com.bralelin.upp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) under every row of a vertical list except
 * the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is null when the theme defines no listDivider, and then every method returns early.
     */
    private Drawable mDivider;

    /**
     * attrs may be null; the divider then comes from the context's theme.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // The array asks for one attribute, so the divider is at index 0.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // A TypedArray has to be recycled once it has been read.
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mDivider == null) {
            return;
        }
        // Room for the divider below each row but the last.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }

        // The divider spans the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // This is the same last-item rule as getItemOffsets, so a line is drawn only where
            // space was reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin, and its height equals the offset
            // reserved above.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
