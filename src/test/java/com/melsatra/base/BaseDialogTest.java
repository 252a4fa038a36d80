package com.melsatra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The builder every dialog of the app extends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    private FragmentActivity activity;

    /** A dialog as the app's dialogs build theirs: content first, clicks sent to onClick. */
    static class TestBuilder extends BaseDialog.Builder<TestBuilder> {
        final TextView button;
        final List<View> clicks = new ArrayList<>();

        TestBuilder(Context context) {
            super(context);
            TextView view = new TextView(context);
            view.setId(View.generateViewId());
            setContentView(view);
            button = findViewById(view.getId());
            setOnClickListener(button);
        }

        @Override
        public void onClick(View view) {
            clicks.add(view);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showCancelAndDismiss() {
        List<BaseDialog> cancelled = new ArrayList<>();
        TestBuilder builder = new TestBuilder(activity).addOnCancelListener(cancelled::add);
        assertNull(builder.getDialog());

        BaseDialog dialog = builder.show();
        assertSame(dialog, builder.getDialog());
        assertTrue(dialog.isShowing());
        builder.button.performClick();
        assertEquals(1, builder.clicks.size());

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, cancelled.size());
        assertSame(dialog, cancelled.get(0));

        // shown again it is the same dialog; dismissing is not cancelling
        assertSame(dialog, builder.show());
        builder.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, cancelled.size());
    }

    @Test
    public void notCancelableKeepsTheDialogOnBack() {
        List<BaseDialog> cancelled = new ArrayList<>();
        BaseDialog dialog = new TestBuilder(activity).setCancelable(false).addOnCancelListener(cancelled::add).show();

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(cancelled.isEmpty());
    }
}
