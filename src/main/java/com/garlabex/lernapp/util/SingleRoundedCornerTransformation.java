/*
 * A Glide BitmapTransformation that redraws the image through a shader filling a rectangle path
 * with just one rounded corner. The other three corners stay square. equals, hashCode and
 * updateDiskCacheKey all depend on radius and corner, so Glide's memory and disk caches keep
 * results for different settings apart.
 */
package com.garlabex.lernapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds only one corner of the image, by the given radius in pixels.
 */
public class SingleRoundedCornerTransformation extends BitmapTransformation {
    private static final String ID = "com.garlabex.lernapp.util.SingleRoundedCornerTransformation";

    public enum Corner {
        TOP_LEFT, BOTTOM_LEFT
    }

    private final float radius;
    private final Corner corner;

    public SingleRoundedCornerTransformation(float radius, Corner corner) {
        this.radius = radius;
        this.corner = corner;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output takes the source bitmap's own size, not outWidth/outHeight. It is ARGB_8888
        // with alpha so the area cut away by the rounded corner stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path covers the same size as the source, so the CLAMP shader paints each source
        // pixel at its own position.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Radii pairs (x, y) in the order top-left, top-right, bottom-right, bottom-left.
        float[] radii = new float[8];
        // Index 0 holds the top-left x radius and index 6 the bottom-left x radius, with the y
        // radius right after. For example, BOTTOM_LEFT sets radii[6] and radii[7] and leaves every
        // other entry 0.
        int index = corner == Corner.TOP_LEFT ? 0 : 6;
        radii[index] = radius;
        radii[index + 1] = radius;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SingleRoundedCornerTransformation)) {
            return false;
        }
        SingleRoundedCornerTransformation other = (SingleRoundedCornerTransformation) o;
        return other.radius == radius && other.corner == corner;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal transformations always
        // give equal hashes.
        return ID.hashCode() + Float.floatToIntBits(radius) * 31 + corner.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes, a 4-byte float radius followed by a 4-byte int ordinal, after the ID. Any
        // change to what transform draws needs a change here or in ID, or older disk-cached
        // results keep being served.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(corner.ordinal()).array());
    }
}
