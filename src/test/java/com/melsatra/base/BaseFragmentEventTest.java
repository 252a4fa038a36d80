package com.melsatra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melsatra.base.event.EventMessage;
import com.melsatra.base.event.EventTags;
import com.melsatra.base.event.EventbusManager;
import com.melsatra.playlet.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Fragments with @Subscribe methods get the events posted through EventbusManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentEventTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {}

        @Override
        protected void initData() {}
    }

    /** Subscribes as ChasingDramasFragment does: sticky, on the main thread. */
    public static class SubscribedFragment extends BaseFragment<HostActivity> {
        final List<String> tags = new ArrayList<>();
        final List<Object> events = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.copy_fragment;
        }

        @Override
        protected void initView() {}

        @Override
        protected void initData() {}

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(EventMessage<Integer> message) {
            tags.add(message.getTag());
            events.add(message.getEvent());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void stickyEventPostedBeforeTheFragmentArrivesOnceItIsShown() {
        EventbusManager.INSTANCE.postSticky(0, EventTags.EVENT_CJS_DJ_INIT_SUCCESS_APPLICATION);

        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        HostActivity activity = controller.setup().get();
        SubscribedFragment fragment = new SubscribedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(1, fragment.tags.size());
        assertEquals(EventTags.EVENT_CJS_DJ_INIT_SUCCESS_APPLICATION, fragment.tags.get(0));
        assertEquals(0, fragment.events.get(0));

        EventbusManager.INSTANCE.post(1, EventTags.EVENT_USER_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EventTags.EVENT_USER_LOGOUT, fragment.tags.get(1));

        // once the fragment is gone it gets nothing more
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        EventbusManager.INSTANCE.post(2, EventTags.EVENT_USER_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.tags.size());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
