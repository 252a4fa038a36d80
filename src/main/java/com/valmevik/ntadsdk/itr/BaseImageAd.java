/*
 * Base for image ad sources that adds a timed fade cycle over a set of views. Subclasses implement
 * loading, lifecycle hooks and click registration. doShowAndHind stores the views and durations,
 * then posts the first hide message to a WeakHandler. The handler callback then alternates hide
 * and show messages, each rescheduling the next. The durations and view list are shared fields
 * read by the handler, so they must be set before the first message fires.
 */
package com.valmevik.ntadsdk.itr;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.WeakHandler;

import java.util.List;

public abstract class BaseImageAd{
    /**
     * Message codes that drive the show/hide cycle; SHOW_MSG fades views in and HIND_MSG fades
     * them out.
     */
    private static final int SHOW_MSG = 0x101;
    private static final int HIND_MSG = 0x102;
    /**
     * Holds the caller's list reference as given, so later changes to that list affect which views
     * are animated.
     */
    private List<View>      mViews;
    /**
     * Both durations are stored in milliseconds, converted from the seconds given to
     * doShowAndHind.
     */
    private int             mShowTime  = 0;
    private int             mDelayTime = 0;
    private WeakHandler     mWeakHandler;

    protected BaseImageAd() {
        // Messages are only posted by doShowAndHind and by this callback, and doShowAndHind sets
        // mViews to a non-empty list first, so the loops below never see null.
        mWeakHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_MSG://展示
                        // Only views currently GONE are faded in; an INVISIBLE view is skipped by
                        // both branches.
                        for (View view:mViews) {
                            if(view.getVisibility() == View.GONE){
                                doAnim(view,true);
                            }
                        }
                        // Each show schedules the next hide, so views stay visible for mShowTime
                        // before fading out.
                        mWeakHandler.sendEmptyMessageDelayed(HIND_MSG,mShowTime);
                        break;
                    case HIND_MSG://隐藏
                        for (View view:mViews) {
                            if(view.getVisibility() == View.VISIBLE){
                                doAnim(view,false);
                            }
                        }
                        // With a delay of zero the cycle ends after one hide. Example: showTime 3,
                        // delayTime 5 hides at 3000 ms, shows at 8000 ms, hides at 11000 ms, and
                        // repeats.
                        if(mDelayTime > 0)
                            mWeakHandler.sendEmptyMessageDelayed(SHOW_MSG,mDelayTime);
                        break;
                }
                return false;
            }
        });
    }

    public abstract void showImageAd(Context context, ImageAdConfigBean imageAdConfigBean, String adPosition, ImageAdConfigBean.AdConfigsBean adConfigBean, ViewGroup container,
                                     ImageOptionsBean imageOptionsBean, ImageParam imageParam,
                                     ImageManagerAdCallBack imageAdCallBack
    );

    public abstract void adResume();

    public abstract void adPause();


    public abstract void adDestroy();


    public abstract void registerClickedViews(List<View> views);


    /**
     * Starts the cycle with views assumed already visible: the first message is a hide after
     * showTime seconds.
     */
    public void doShowAndHind(int showTime,int delayTime,List<View> views){
        // A null or empty list returns without scheduling anything, leaving earlier state
        // untouched.
        if(views == null || views.size() <= 0)
            return;
        mViews = views;
        //显示时间
        mShowTime = showTime * 1000;
        //延迟时间
        mDelayTime = delayTime * 1000;
        mWeakHandler.sendEmptyMessageDelayed(HIND_MSG,mShowTime);
    }


    private void doAnim(final View view, boolean isShow){
        if(isShow){
            // Fade-in runs alpha 0 to 1 over 1000 ms and makes the view VISIBLE at animation start
            // so the fade is seen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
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
            // Fade-out runs alpha 1 to 0 over 500 ms; the end listener sets GONE, which is the
            // state the show branch looks for next cycle.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            animator.setDuration(500);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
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
