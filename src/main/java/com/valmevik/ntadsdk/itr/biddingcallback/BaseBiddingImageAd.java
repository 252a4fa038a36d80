/*
 * Declares the steps every image-and-text bidding ad must implement: load, show, pause, resume,
 * destroy and register click views. It also supplies a shared timer that fades a list of views out
 * and back in, over and over. doShowAndHind stores the views and the two times, then posts the
 * first hide message. The handler alternates hide and show messages, each one scheduling the next,
 * and doAnim runs the fades. Queued messages read the fields when they run, so a later
 * doShowAndHind call replaces the views and times for them too.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.WeakHandler;

import java.util.List;

/**
 * @ClassName BaseBiddingImageAd
 * @Description 图文参与竞价的基类
 */
public abstract class BaseBiddingImageAd {
    /**
     * @param baseBiddingImageAd
     * @param context
     * @param param
     * @param bidingAdConfigsBean
     * @param container
     * @param callBack
     * @param mBiddingImageManagerAdCallBack 图文竞价的回调
     */
    public abstract void loadImageAd(BaseBiddingImageAd baseBiddingImageAd, Context context, ImageParam param, BidingAdConfigsBean bidingAdConfigsBean, ViewGroup container, ImageAdCallBack callBack, BiddingImageManagerAdCallBack mBiddingImageManagerAdCallBack);

    /**
     * 取消暂停
     */
    public abstract void adResume();

    /**
     * 暂停
     */
    public abstract void adPause();

    /**
     * 关闭销毁
     */
    public abstract void adDestroy();

    /**
     * 注册点击View
     *
     * @param views
     */
    public abstract void registerClickedViews(List<View> views);

    /**
     * 展示广告
     */
    public abstract void showImageAd();

    private List<View> mViews;
    /**
     * Milliseconds the views stay visible before each hide. It holds seconds times 1000.
     */
    private int mShowTime = 0;
    /**
     * Milliseconds the views stay hidden before they reappear. A value of zero or less ends the
     * cycle after one hide.
     */
    private int mDelayTime = 0;
    private static final int SHOW_MSG = 0x101;
    private static final int HIND_MSG = 0x102;
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MSG:
                    // Only views that are GONE are faded in. Views that are INVISIBLE or already
                    // shown are left alone.
                    for (View item : mViews) {
                        if (item.getVisibility() == View.GONE) {
                            doAnim(item, true);
                        }
                    }
                    // Schedules the next hide so the cycle keeps going. With showTime 3 and
                    // delayTime 5, the views hide at 3 s, show at 8 s, hide again at 11 s, and so
                    // on.
                    mWeakHandler.sendEmptyMessageDelayed(HIND_MSG, mShowTime);
                    break;

                case HIND_MSG:
                    for (View item : mViews) {
                        // Only VISIBLE views are faded out, matching the GONE check in the show
                        // step.
                        if (item.getVisibility() == View.VISIBLE) {
                            doAnim(item, false);
                        }
                    }

                    // With delayTime 0 no show message is posted, so the views stay hidden after
                    // the first hide.
                    if (mDelayTime > 0) {
                        mWeakHandler.sendEmptyMessageDelayed(SHOW_MSG, mDelayTime);
                    }
                    break;
            }
            return false;
        }
    });

    public void doShowAndHind(int showTime, int delayTime, List<View> views) {
        if (null != views && views.size() > 0) {
            mViews = views;
            // Converts seconds to milliseconds, so showTime 3 gives 3000. A null or empty list
            // starts nothing.
            mShowTime = showTime * 1000;
            mDelayTime = delayTime * 1000;
            // The cycle opens with a hide, which comes showTime after this call.
            mWeakHandler.sendEmptyMessageDelayed(HIND_MSG, mShowTime);
        }
    }


    private void doAnim(final View view, boolean isShow) {
        if (isShow) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set when the animation starts, so the 1000 ms fade from alpha
                    // 0 to 1 can be seen.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            animator.setDuration(500);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view becomes GONE only after the 500 ms fade reaches alpha 0, and that
                    // state is what the next show step looks for.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.start();
        }
    }
}
