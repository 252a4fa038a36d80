package com.melsatra.playlet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The list adapter every list screen extends: its data and paging state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppAdapterTest {

    static class TextAdapter extends AppAdapter<String> {
        TextAdapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(new TextView(getContext())) {
                @Override
                public void onBindView(int position) {
                    ((TextView) itemView).setText(getItem(position));
                }
            };
        }
    }

    @Test
    public void setDataKeepsTheCallersListAndClearDataEmptiesIt() {
        // SelectNumberDialog keeps the list it passed and refills it after clearData
        TextAdapter adapter = new TextAdapter();
        List<String> list = new ArrayList<>(Arrays.asList("1", "2"));
        adapter.setData(list);
        list.add("3");
        assertEquals(3, adapter.getCount());
        assertSame(list, adapter.getData());

        adapter.clearData();
        assertTrue(list.isEmpty());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void pagesAppendAndAnEmptyPageIsTheLast() {
        TextAdapter adapter = new TextAdapter();
        // read-only lists, as the API callbacks hand them over
        List<String> firstPage = Collections.unmodifiableList(Arrays.asList("a", "b"));
        adapter.setData(firstPage);
        adapter.addData(Collections.singletonList("c"));
        adapter.addItem("d");
        assertEquals(4, adapter.getCount());
        assertEquals("c", adapter.getItem(2));
        assertEquals(Arrays.asList("a", "b"), firstPage);
        assertFalse(adapter.isLastPage());

        adapter.addData(Collections.emptyList());
        assertTrue(adapter.isLastPage());
        adapter.addData(null);
        assertTrue(adapter.isLastPage());
        assertEquals(4, adapter.getCount());

        // a refresh starts paging over
        adapter.clearData();
        assertFalse(adapter.isLastPage());
        adapter.setData(new ArrayList<>(Collections.singletonList("x")));
        assertFalse(adapter.isLastPage());
        assertEquals(1, adapter.getCount());
    }
}
