/*
 * A Glide bitmap transformation that rounds a bitmap's corners. The radius is given in dp and
 * converted once to pixels in the constructor.
 */
package com.sollalix.android.zoo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆角变换，圆角大小单位为dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.sollalix.android.zoo.utils.GlideRoundTransform";
    private int radius;

    public GlideRoundTransform(Context context, int dp) {
        // The dp value is converted to pixels and rounded to the nearest pixel. For example,
        // density 3.0 and 4 dp give 3.0 × 4 + 0.5 = 12.5, which truncates to 12 px.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so corners are cut at the bitmap's own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The pixel radius is part of the cache key, so results cached with a different radius are
        // not reused.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
