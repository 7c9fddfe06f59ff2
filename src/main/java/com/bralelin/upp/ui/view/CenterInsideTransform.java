/*
 * Glide bitmap transformation that shrinks an image to fit the target size but never enlarges it.
 */
package com.bralelin.upp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CenterInsideTransform extends BitmapTransformation {
    public CenterInsideTransform(Context context) {
        super(context);
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        // Scales down only when a dimension exceeds the target. For a 200x200 target, 400x200
        // becomes 200x100 and 100x50 is returned unchanged.
        if (toTransform.getWidth() > outWidth || toTransform.getHeight() > outHeight) {
            result = TransformationUtils.fitCenter(toTransform, pool, outWidth, outHeight);
        }

        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in cache keys; all instances share it, so they share cached results.
        return getClass().getName();
    }
}
