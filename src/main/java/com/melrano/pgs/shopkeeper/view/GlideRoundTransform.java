/*
 * Glide transformation that rounds a bitmap's corners; equals, hashCode and updateDiskCacheKey all
 * depend on the radius, so Glide caches each radius separately.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide圆角：dp 是圆角半径
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.melrano.pgs.shopkeeper.view.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(int dp) {
        // Converts dp to pixels with the system density: 8 dp at density 2.0 gives 16 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Takes a bitmap of the source's size from Glide's pool.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source unscaled into the rounded rectangle; CLAMP only matters
        // outside the source's bounds, which this shape never reaches.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, as equals requires; a radius of 16.0 contributes 160.
        return ID.hashCode() + (int) (radius * 10);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string joins ID with the radius, so a different radius gets a different
        // disk-cache entry.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
