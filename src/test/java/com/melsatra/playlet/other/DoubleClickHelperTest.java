package com.melsatra.playlet.other;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** "Press back again to exit" on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleClickHelperTest {

    @Test
    public void onlyASecondPressWithinTheIntervalCounts() {
        DoubleClickHelper helper = DoubleClickHelper.INSTANCE;
        SystemClock.sleep(2000);
        assertFalse(helper.isOnDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(helper.isOnDoubleClick());
        // after a double press the next one starts over
        assertFalse(helper.isOnDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        assertFalse(helper.isOnDoubleClick());
    }
}
