package com.melsatra.playlet.manager;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The activity stack the network-lost toast, the usage reminders and the exit rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityManagerTest {

    @Test
    public void topIsTheLastCreatedOrResumedAndFinishAllEndsEveryActivity() {
        ActivityManager manager = ActivityManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), manager.getTopActivity());

        second.pause();
        first.pause().resume();
        assertSame(first.get(), manager.getTopActivity());

        manager.finishAllActivities();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());

        first.pause().stop().destroy();
        assertSame(second.get(), manager.getTopActivity());
        second.stop().destroy();
        // Activities of earlier tests in this sandbox may remain below; the destroyed ones are gone.
        assertNotSame(second.get(), manager.getTopActivity());
    }
}
