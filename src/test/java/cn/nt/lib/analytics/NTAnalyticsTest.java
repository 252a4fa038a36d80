package cn.nt.lib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ServerSetting;
import stubs.server.ReplacementServer;

/** The app's analytics as AnalyticsTools drives it: events wait for the privacy consent, then reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NTAnalyticsTest {
    private final ReplacementServer server = new ReplacementServer();

    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void openEventIsHeldUntilConsentThenReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NTAnalytics.preInit(app);
        Robolectric.buildActivity(Activity.class).setup();
        AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
        assertFalse("the open event waits in prefs", TextUtils.isEmpty(prefs.getLog()));

        NTAnalytics.setPrivacyAgree(true);
        NTAnalytics.init(app, "app-1", "secret-1", "test", 0, () -> { });
        for (int i = 0; i < 100 && TextUtils.isEmpty(prefs.getZtid()); i++) {
            Thread.sleep(50);
        }
        assertEquals("the server answered the batch with the device's ztid", "1", prefs.getZtid());
        assertTrue("the batch left prefs", TextUtils.isEmpty(prefs.getLog()));
    }
}
