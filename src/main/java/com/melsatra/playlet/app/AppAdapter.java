package com.melsatra.playlet.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.melsatra.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the app. setData keeps the list it is given (a caller may go on appending to it
 * and notify); addData appends a page, and a page that brings nothing marks the last page.
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<T>.AppViewHolder> {

    private List<T> mDataSet;
    private boolean mLastPage;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void setData(List<T> data) {
        mDataSet = data;
        mLastPage = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            mLastPage = true;
            return;
        }
        int start = getCount();
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        try {
            mDataSet.addAll(data);
        } catch (UnsupportedOperationException e) {
            // setData was given a read-only list: go on with a copy of it
            mDataSet = new ArrayList<>(mDataSet);
            mDataSet.addAll(data);
        }
        notifyItemRangeInserted(start, data.size());
    }

    public void addItem(T item) {
        addData(java.util.Collections.singletonList(item));
    }

    /** Empties the list in place (the caller's own list when setData was given one). */
    public void clearData() {
        if (mDataSet != null) {
            try {
                mDataSet.clear();
            } catch (UnsupportedOperationException e) {
                mDataSet = new ArrayList<>();
            }
        }
        mLastPage = false;
        notifyDataSetChanged();
    }

    /** True once a page added with addData brought no items. */
    public boolean isLastPage() {
        return mLastPage;
    }

    public abstract class AppViewHolder extends BaseAdapter<AppAdapter<T>.AppViewHolder>.ViewHolder {

        public AppViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(getContext()).inflate(id, getRecyclerView(), false));
        }

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
}
