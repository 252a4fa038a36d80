// Replacement for the in-house image module's rounded-corners transformation (com.xiaojingling.library.image.glide.transformation): rounds all corners, or the left ones for CornerType.LEFT.
package com.xiaojingling.library.image.glide.transformation;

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
import com.melsatra.playlet.utlis.image.core.ImageOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = RoundedCornersTransformation.class.getName();

    private final int mRadius;
    private final int mMargin;
    private final ImageOptions.CornerType mCornerType;

    /** radius and margin (the inset of the image from the bitmap's edge) in pixels. */
    public RoundedCornersTransformation(int radius, int margin, ImageOptions.CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float left = mRadius;
        float right = mCornerType == ImageOptions.CornerType.LEFT ? 0 : mRadius;
        Path path = new Path();
        path.addRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin),
                new float[]{left, left, right, right, right, right, left, left}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius + "," + mMargin + "," + mCornerType).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).mRadius == mRadius
                && ((RoundedCornersTransformation) o).mMargin == mMargin
                && ((RoundedCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + "," + mMargin + "," + mCornerType).hashCode();
    }
}
