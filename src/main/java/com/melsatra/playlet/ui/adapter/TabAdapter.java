package com.melsatra.playlet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatra.base.BaseAdapter;
import com.melsatra.playlet.R;
import com.melsatra.playlet.app.AppAdapter;

/**
 * Tab titles in a row. The type picks the item layout (1 sliding, 3 VIP, 4 theater, 5 like list);
 * fixed tabs share the row's width, the others scroll. A tapped tab becomes the selected one when
 * the listener (if any) returns true; the selected tab's title is in its selected state and its
 * line shows.
 */
public final class TabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    private final int mType;
    private final boolean mFixed;
    private int mSelectedPosition;
    private OnTabListener mListener;

    public TabAdapter(Context context, int type) {
        this(context, type, true);
    }

    public TabAdapter(Context context, int type, boolean fixed) {
        super(context);
        mType = type;
        mFixed = fixed;
        setOnItemClickListener(this);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                fitSpans();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                fitSpans();
            }
        });
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (mType) {
            case 3:
                return new TabViewHolder(R.layout.tab_item_vip, R.id.tv_tab_design_title, 0);
            case 4:
                return new TabViewHolder(R.layout.tab_item_theater, R.id.tv_tab_design_title, R.id.v_tab_design_line);
            case 5:
                return new TabViewHolder(R.layout.tab_item_like, R.id.tv_tab_design_title, R.id.v_tab_design_line);
            default:
                return new TabViewHolder(R.layout.tab_item_sliding, R.id.tv_tab_sliding_title, R.id.v_tab_sliding_line);
        }
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (mFixed) {
            return new GridLayoutManager(context, Math.max(getCount(), 1));
        }
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /** Fixed tabs: one grid column per tab. */
    private void fitSpans() {
        RecyclerView recyclerView = getRecyclerView();
        if (mFixed && recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(Math.max(getCount(), 1));
        }
    }

    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null || mListener.onTabSelected(recyclerView, position)) {
            setSelectedPosition(position);
        }
    }

    private final class TabViewHolder extends AppViewHolder {

        private final TextView mTitleView;
        private final View mLineView;

        TabViewHolder(int layoutId, int titleId, int lineId) {
            super(layoutId);
            if (mFixed) {
                // each tab fills its column
                itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mTitleView = findViewById(titleId);
            mLineView = lineId == 0 ? null : findViewById(lineId);
        }

        @Override
        public void onBindView(int position) {
            boolean selected = position == mSelectedPosition;
            mTitleView.setText(getItem(position));
            mTitleView.setSelected(selected);
            if (mLineView != null) {
                mLineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public interface OnTabListener {
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
