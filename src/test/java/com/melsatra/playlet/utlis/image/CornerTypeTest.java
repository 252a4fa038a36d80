package com.melsatra.playlet.utlis.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.melsatra.playlet.utlis.image.core.ImageOptions;
import com.xiaojingling.library.image.glide.transformation.RoundedCornersTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ImageOptions' corner type decides which corners the rounded-corner transformation cuts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerTypeTest {

    @Test
    public void allRoundsEveryCornerAndLeftOnlyTheLeftOnes() {
        Bitmap all = round(ImageOptions.CornerType.ALL);
        assertEquals(0, Color.alpha(all.getPixel(0, 0)));
        assertEquals(0, Color.alpha(all.getPixel(39, 0)));
        assertEquals(0, Color.alpha(all.getPixel(39, 39)));
        assertEquals(Color.RED, all.getPixel(20, 20));

        Bitmap left = round(ImageOptions.CornerType.LEFT);
        assertEquals(0, Color.alpha(left.getPixel(0, 0)));
        assertEquals(0, Color.alpha(left.getPixel(0, 39)));
        assertEquals(Color.RED, left.getPixel(39, 0));
        assertEquals(Color.RED, left.getPixel(39, 39));
    }

    private static Bitmap round(ImageOptions.CornerType cornerType) {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        return new RoundedCornersTransformation(16, 0, cornerType)
                .transform(RuntimeEnvironment.getApplication(), BitmapResource.obtain(source, new BitmapPoolAdapter()), 40, 40)
                .get();
    }
}
