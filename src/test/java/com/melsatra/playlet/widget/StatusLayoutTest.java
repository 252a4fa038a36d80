package com.melsatra.playlet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melsatra.playlet.R;
import com.melsatra.playlet.action.StatusAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The loading, empty and error states that the list screens show through StatusAction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusLayoutTest {

    private FragmentActivity activity;
    private StatusLayout layout;
    private StatusAction action;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        layout = new StatusLayout(activity);
        activity.setContentView(layout);
        action = () -> layout;
    }

    private View view(int id) {
        return layout.findViewById(id);
    }

    private String hint() {
        return ((TextView) view(R.id.iv_status_text)).getText().toString();
    }

    @Test
    public void loadingErrorRetryAndComplete() {
        assertFalse(layout.isShow());

        action.showLoading(R.raw.loading);
        assertTrue(layout.isShow());
        assertEquals("", hint());
        assertEquals(View.GONE, view(R.id.iv_status_retry).getVisibility());

        List<StatusLayout> retries = new ArrayList<>();
        action.showError(retries::add);
        assertEquals(activity.getString(R.string.status_layout_error_request), hint());
        assertEquals(View.VISIBLE, view(R.id.iv_status_retry).getVisibility());
        view(R.id.iv_status_retry).performClick();
        assertEquals(1, retries.size());
        assertSame(layout, retries.get(0));

        // loading again drops the retry button and its listener
        action.showLoading(R.raw.loading);
        assertEquals(View.GONE, view(R.id.iv_status_retry).getVisibility());

        action.showComplete();
        assertFalse(layout.isShow());
    }

    @Test
    public void emptyStateWithGoToButtonAndBackground() {
        action.showEmpty();
        assertEquals(activity.getString(R.string.status_layout_no_data), hint());
        assertEquals(View.GONE, view(R.id.iv_status_goto).getVisibility());

        List<StatusLayout> goTos = new ArrayList<>();
        action.showEmptyDrama(R.color.color_black_0F0F14, R.string.text_empty_like, R.string.text_go_to_look,
                R.drawable.status_empty_ic, goTos::add);
        assertEquals(activity.getString(R.string.text_empty_like), hint());
        TextView goTo = (TextView) view(R.id.iv_status_goto);
        assertEquals(View.VISIBLE, goTo.getVisibility());
        assertEquals(activity.getString(R.string.text_go_to_look), goTo.getText().toString());
        goTo.performClick();
        assertEquals(1, goTos.size());
        assertEquals(ContextCompat.getColor(activity, R.color.color_black_0F0F14),
                ((ColorDrawable) view(R.id.layoutStatus).getBackground()).getColor());
    }
}
