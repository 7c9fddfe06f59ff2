/*
 * Loads the Roboto typefaces from the app assets and caches each one by name in a static map, so
 * each font file is read once per process. The setters apply a face to a TextView, and the getters
 * return the Typeface itself.
 */
package com.bralelin.upp.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.bralelin.upp.app.App;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    public static final String ROBOTO_REGULAR = "Roboto-Regular";
    public static final String ROBOTO_MEDIUM = "Roboto-Medium";
    public static final String ROBOTO_BOLD = "Roboto-Bold";

    /**
     * Filled lazily by `getTypeface`; entries are kept for the life of the process.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();

    private FontUtils() {
    }

    public static void setRobotoRegular(TextView textView) {
        textView.setTypeface(getTypeface(ROBOTO_REGULAR));
    }

    public static void setRobotoMedium(TextView textView) {
        textView.setTypeface(getTypeface(ROBOTO_MEDIUM));
    }

    public static void setRobotoBold(TextView textView) {
        textView.setTypeface(getTypeface(ROBOTO_BOLD));
    }

    public static Typeface getRobotoRegular() {
        return getTypeface(ROBOTO_REGULAR);
    }

    public static Typeface getRobotoMedium() {
        return getTypeface(ROBOTO_MEDIUM);
    }

    public static Typeface getRobotoBold() {
        return getTypeface(ROBOTO_BOLD);
    }

    private static Typeface getTypeface(String font) {
        Typeface typeface;

        if (fonts.containsKey(font)) {
            typeface = fonts.get(font);

        } else {
            // The name maps to an asset path, e.g. "Roboto-Medium" gives
            // "fonts/Roboto-Medium.ttf"; if creation throws, nothing is cached.
            typeface = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/" + font + ".ttf");
            fonts.put(font, typeface);
        }

        return typeface;
    }

}
