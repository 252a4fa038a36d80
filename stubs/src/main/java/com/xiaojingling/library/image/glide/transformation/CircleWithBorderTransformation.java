// Replacement for the in-house image module's circle-with-border transformation (com.xiaojingling.library.image.glide.transformation): a circle crop with a ring at its edge.
package com.xiaojingling.library.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CircleWithBorderTransformation extends BitmapTransformation {

    private static final String ID = CircleWithBorderTransformation.class.getName();

    private final int mBorderWidth;
    private final int mBorderColor;

    /** borderWidth in pixels. */
    public CircleWithBorderTransformation(int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mBorderWidth);
        paint.setColor(mBorderColor);
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - mBorderWidth / 2f, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + "," + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleWithBorderTransformation && ((CircleWithBorderTransformation) o).mBorderWidth == mBorderWidth
                && ((CircleWithBorderTransformation) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + "," + mBorderColor).hashCode();
    }
}
