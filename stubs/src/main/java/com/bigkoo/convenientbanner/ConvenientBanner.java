// Replacement for ConvenientBanner (com.bigkoo.convenientbanner): a paging banner over a RecyclerView with dot indicator, looping, auto-turning and page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** Pages of a looping banner: this many rounds of the data, started in the middle. */
    private static final int LOOP_ROUNDS = 1000;

    private final RecyclerView mPager;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private List<T> mData = new ArrayList<>();
    private int[] mIndicatorIds;
    private OnItemClickListener mItemClickListener;
    private boolean mCanLoop = true;
    private long mTurningMillis;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int next = mLayoutManager.findFirstVisibleItemPosition() + 1;
            mPager.smoothScrollToPosition(next < mPager.getAdapter().getItemCount() ? next : 0);
            postDelayed(this, mTurningMillis);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        mPager.setAdapter(new PageAdapter());
        new PagerSnapHelper().attachToRecyclerView(mPager);
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showDots();
                }
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, indicatorParams);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data;
        setPageIndicator(mIndicatorIds);
        reset();
        return this;
    }

    /** Dots from the drawables {unselected, selected}, one per page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicator.removeAllViews();
        mDots.clear();
        for (int i = 0; ids != null && i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int gap = (int) (3 * getResources().getDisplayMetrics().density);
            dot.setPadding(gap, 0, gap, 0);
            mIndicator.addView(dot);
            mDots.add(dot);
        }
        showDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mIndicator.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        mIndicator.requestLayout();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        reset();
        return this;
    }

    /** Turns to the next page every turningMillis. */
    public ConvenientBanner<T> startTurning(long turningMillis) {
        removeCallbacks(mTurn);
        mTurningMillis = turningMillis;
        postDelayed(mTurn, turningMillis);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurningMillis > 0) {
            startTurning(mTurningMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return mCanLoop && mData.size() > 1;
    }

    private void reset() {
        mPager.getAdapter().notifyDataSetChanged();
        mLayoutManager.scrollToPosition(looping() ? mData.size() * (LOOP_ROUNDS / 2) : 0);
        showDots();
    }

    private void showDots() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        int current = mData.isEmpty() ? 0 : Math.max(position, 0) % mData.size();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<Holder<T>> {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            return mCreator.createHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            int index = position % mData.size();
            holder.updateUI(mData.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return looping() ? mData.size() * LOOP_ROUNDS : mData.size();
        }
    }
}
