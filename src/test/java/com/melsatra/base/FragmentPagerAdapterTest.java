package com.melsatra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pager adapter of the home, theater, VIP and like-list screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentPagerAdapterTest {

    public static class PageA extends Fragment {}

    public static class PageB extends Fragment {}

    @Test
    public void pagesAddedAfterAttachingShowAndOnlyTheShownPageIsResumed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentPagerAdapter<Fragment> adapter = new FragmentPagerAdapter<>(activity);
        pager.setAdapter(adapter);

        // added once the pager holds the adapter, as TheaterFragment does with the loaded types
        PageA first = new PageA();
        PageB second = new PageB();
        adapter.addFragment(first, "first");
        adapter.addFragment(second, "second");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getAdapter().getCount());
        assertSame(first, adapter.getShowFragment());
        assertTrue(first.isResumed());

        pager.setCurrentItem(adapter.getFragmentIndex(PageB.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, adapter.getShowFragment());
        assertTrue(second.isResumed());
        assertFalse(first.isResumed());
        assertEquals("second", adapter.getPageTitle(1));

        assertEquals(-1, adapter.getFragmentIndex(Fragment.class));
        assertEquals(-1, adapter.getFragmentIndex(null));
    }
}
