/*
 * Styles a TextView in code as a pill-shaped badge. The sizes are given in dp and converted with
 * the screen density, and the layout params are set up for a horizontal LinearLayout parent.
 */
package com.bralelin.upp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small rounded red label with the count in white, added next to a tab's title.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);

        // This turns dp into pixels, and the int cast truncates. At density 1.5, paddingH is 9px
        // and paddingV is 1px.
        float density = getResources().getDisplayMetrics().density;
        int paddingH = (int) (6 * density);
        int paddingV = (int) (1 * density);
        int margin = (int) (4 * density);

        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setMinWidth((int) (18 * density));

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is half of the 18dp minimum width, so the ends are round.
        background.setCornerRadius(9 * density);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);

        // These are LinearLayout params, so they take effect when the badge is added to a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = margin;
        setLayoutParams(params);
    }
}
