/*
 * Default methods that a bidding splash-ad adapter calls as its ad moves through load, exposure,
 * click, countdown, dismissal and failure. Each method forwards the event to the host's
 * SplashAdCallBack, reports it through ReportUtils, or does both. BidingAdConfigsBean supplies the
 * source name, ad id, placement, price floor, average price and request id for every report. The
 * exposure path fills the AdExposureInfo, notifies the host, reports the impression and then calls
 * setHot, which adds guide images and, when configured, transparent tap-catching views on top of
 * the ad container. Every shown method has a default body and the interface holds no state between
 * calls.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;

/**
 * describe：竞价开屏回调
 */
public interface BiddingSplashManagerCallBack {

    /**
     * 广告加载成功
     */
    default void onAdLoaded(BidingAdConfigsBean bidingAdConfigsBean) {
        // Reports load success only; the host callback is not notified here, that is done
        // separately through onAdSuccess.
        ReportUtils.reportAdSuccess(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 广告成功回调
     */
    default void onAdSuccess(SplashAdCallBack callBack) {
        // Only forwards to the host; the success report is sent by onAdLoaded, not here.
        callBack.onAdSuccess();
    }

    /**
     * 竞价广告曝光
     *
     * @param info
     * @param bidingAdConfigsBean
     * @param callBack
     */

    default void onSplashAdExposure(Activity activity, ViewGroup container, AdExposureInfo info, BidingAdConfigsBean bidingAdConfigsBean, SplashAdCallBack callBack) {
        // Type and id from the config are written into info before the host sees it, so
        // splashAdExposure receives them next to whatever the adapter already put there, such as
        // the slot id and realised price.
        info.setAdType(bidingAdConfigsBean.getAdType());
        info.setAdId(bidingAdConfigsBean.getAdID());
        callBack.splashAdExposure(info);
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing second
        // source name or slot id is reported as an empty string; the price floor and average come
        // from the config while the realised price comes from info.
        ReportUtils.reportAdShown(bidingAdConfigsBean.getAdSourceName(), TextUtils.isEmpty(bidingAdConfigsBean.getAdSourceNameTwo()) ? "" : bidingAdConfigsBean.getAdSourceNameTwo(),
                TextUtils.isEmpty(info.getSlotId()) ? "" : info.getSlotId(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), info.getRealPrice(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
        // Guide views are added only after the host has been told and the impression reported, and
        // setHot catches its own exceptions, so a layout failure there cannot interrupt the
        // exposure report.
        setHot(activity, container, bidingAdConfigsBean);
    }

    /**
     * 引导热区
     */
    default void setHot(Activity activity, ViewGroup container, BidingAdConfigsBean bidingAdConfigsBean) {
        // Adds guide views to container according to four config fields: guide_not_show must be 0,
        // isFullScreen equal to 1 picks the full-screen offsets and any other value the lower
        // ones, guideStyle_in from 1 to 5 picks the image, and guideIsReal_in equal to 1 adds
        // transparent views that catch taps around the guide. Every vertical position is computed
        // from container.getMeasuredHeight(), so the container must already be measured; before
        // its first measure pass that value is 0 and the top margins go negative. Each child is
        // placed by FrameLayout.LayoutParams margins, as offsets from the container's top-left
        // corner.
        try {
            // Any value other than 0 skips every guide view and overlay.
            if (bidingAdConfigsBean.getGuide_not_show() == 0) {
                // Full-screen ads place the guide higher than the other branch with the same
                // sizes: 40 dp higher for styles 1, 2, 3 and 5, and 30 dp higher for style 4.
                if (bidingAdConfigsBean.isFullScreen() == 1) {
                    // Styles 1 and 4 show a static image; styles 2, 3 and 5 load an animation and
                    // start it. A value outside 1 to 5 adds no image, but the overlay step below
                    // still runs.
                    if (bidingAdConfigsBean.getGuideStyle_in() == 1) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_splash_click);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 50));
                        // The top margin is the container height minus 120 dp, so the 50 dp tall
                        // image spans from 120 dp to 70 dp above the bottom edge, inset 50 dp on
                        // each side; with a 2000 px container and dp2px returning 360 for 120 and
                        // 150 for 50, it covers 1640 to 1790 px.
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 50), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), ScreenUtils.dp2px(activity, 50), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 2) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_arrow);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 50));
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 50), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), ScreenUtils.dp2px(activity, 50), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        // The cast holds only if the resource loads as an AnimationDrawable;
                        // otherwise the ClassCastException is caught at the end of the method and
                        // the image stays in the container without animating. start() is called
                        // after the view is already attached.
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 3) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_gesture);
                        // The gesture style uses a taller 70 dp band with 30 dp side insets,
                        // spanning from 130 dp to 60 dp above the bottom.
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 30), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 130), ScreenUtils.dp2px(activity, 30), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 4) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_splash_click_4);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        // Style 4 spans from 150 dp to 80 dp above the bottom, inset 20 dp on each
                        // side; this band is the one the style-4 overlay below leaves open.
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 20), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 150), ScreenUtils.dp2px(activity, 20), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 5) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_jump);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        // Style 5 uses the same 70 dp band and 30 dp insets as style 3, only with
                        // a different animation.
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 30), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 130), ScreenUtils.dp2px(activity, 30), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    }
                    // When this is 1, transparent TextViews with no text are stacked over the
                    // container after the guide image. Registering a click listener makes a view
                    // clickable, so a tap inside their bounds is consumed there and does not reach
                    // the views beneath; the areas they leave uncovered are where taps pass
                    // through to the ad.
                    if (bidingAdConfigsBean.getGuideIsReal_in() == 1) {
                        // Style 4 gets its own layout because its image sits in the band from 150
                        // dp to 80 dp above the bottom.
                        if (bidingAdConfigsBean.getGuideStyle_in() == 4) {
                            TextView textView1 = new TextView(activity);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // textView1 covers the full width from 80 dp below the top to 150 dp
                            // above the bottom.
                            params1.setMargins(0, ScreenUtils.dp2px(activity, 80), 0, ScreenUtils.dp2px(activity, 150));
                            textView1.setLayoutParams(params1);
                            TextView textView2 = new TextView(activity);
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // textView2 covers from the top to 150 dp above the bottom but stops
                            // 60 dp short of the right edge, so together with textView1 the
                            // top-right corner of 60 dp by 80 dp stays open.
                            params2.setMargins(0, 0, ScreenUtils.dp2px(activity, 60), ScreenUtils.dp2px(activity, 150));
                            textView2.setLayoutParams(params2);
                            TextView textView3 = new TextView(activity);
                            // textView3 is a 20 dp strip down the whole left edge.
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 20), ViewGroup.LayoutParams.MATCH_PARENT);
                            params3.setMargins(0, 0, 0, 0);
                            textView3.setLayoutParams(params3);
                            TextView textView4 = new TextView(activity);
                            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 80));
                            // textView4 covers the bottom 80 dp except the rightmost 60 dp; what
                            // stays open at the bottom is the band from 150 dp to 80 dp above the
                            // bottom to the right of the 20 dp strip, matching the style-4 image,
                            // plus the bottom-right corner.
                            params4.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 80), ScreenUtils.dp2px(activity, 60), 0);
                            textView4.setLayoutParams(params4);

                            // The listener is what makes textView1 clickable and so stops taps
                            // inside its bounds.
                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            // Added after the guide image, so these views sit above it in both
                            // drawing and touch order.
                            container.addView(textView1);
                            container.addView(textView2);
                            container.addView(textView3);
                            container.addView(textView4);
                        } else {
                            TextView textView1 = new TextView(activity);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Same pattern for the other styles, with the bottom cutoff at 120 dp
                            // instead of 150 dp.
                            params1.setMargins(0, ScreenUtils.dp2px(activity, 80), 0, ScreenUtils.dp2px(activity, 120));
                            textView1.setLayoutParams(params1);
                            TextView textView2 = new TextView(activity);
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params2.setMargins(0, 0, ScreenUtils.dp2px(activity, 60), ScreenUtils.dp2px(activity, 120));
                            textView2.setLayoutParams(params2);
                            TextView textView3 = new TextView(activity);
                            // textView3 here is a 50 dp by 120 dp block in the bottom-left corner
                            // instead of a full-height strip.
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 50), ScreenUtils.dp2px(activity, 120));
                            params3.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), 0, 0);
                            textView3.setLayoutParams(params3);
                            TextView textView4 = new TextView(activity);
                            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                            // textView4 is 70 dp tall and stops 70 dp short of the right edge, so
                            // the band from 120 dp to 70 dp above the bottom, right of the left
                            // block, stays open and matches the style 1 and 2 images; with a 2000
                            // px container, 120 dp as 360 px and 70 dp as 210 px, that band runs
                            // from 1640 to 1790 px.
                            params4.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 70), ScreenUtils.dp2px(activity, 70), 0);
                            textView4.setLayoutParams(params4);

                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            textView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            textView4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            container.addView(textView1);
                            container.addView(textView2);
                            container.addView(textView3);
                            container.addView(textView4);
                        }
                    }
                } else {
                    // Non-full-screen images sit lower; style 1 spans from 80 dp to 30 dp above
                    // the bottom instead of 120 dp to 70 dp.
                    if (bidingAdConfigsBean.getGuideStyle_in() == 1) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_splash_click);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 50));
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 50), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 80), ScreenUtils.dp2px(activity, 50), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 2) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_arrow);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 50));
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 50), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 80), ScreenUtils.dp2px(activity, 50), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 3) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_gesture);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        // The gesture band here runs from 90 dp to 20 dp above the bottom.
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 30), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 90), ScreenUtils.dp2px(activity, 30), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 4) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_splash_click_4);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        // Style 4 here spans from 120 dp to 50 dp above the bottom.
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 20), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), ScreenUtils.dp2px(activity, 20), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                    } else if (bidingAdConfigsBean.getGuideStyle_in() == 5) {
                        ImageView qipaoImg = new ImageView(activity);
                        qipaoImg.setImageResource(R.drawable.nt_ad_anim_splash_jump);
                        FrameLayout.LayoutParams qipaoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 70));
                        qipaoParams.setMargins(ScreenUtils.dp2px(activity, 30), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 90), ScreenUtils.dp2px(activity, 30), 0);
                        qipaoImg.setLayoutParams(qipaoParams);
                        container.addView(qipaoImg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) qipaoImg.getDrawable();
                        animationDrawable.start();
                    }
                    if (bidingAdConfigsBean.getGuideIsReal_in() == 1) {
                        // The style-4 overlay reuses the full-screen offsets unchanged: an 80 dp
                        // top edge, a 150 dp bottom cutoff, a 20 dp left strip and an 80 dp bottom
                        // bar.
                        if (bidingAdConfigsBean.getGuideStyle_in() == 4) {
                            TextView textView1 = new TextView(activity);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params1.setMargins(0, ScreenUtils.dp2px(activity, 80), 0, ScreenUtils.dp2px(activity, 150));
                            textView1.setLayoutParams(params1);
                            TextView textView2 = new TextView(activity);
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params2.setMargins(0, 0, ScreenUtils.dp2px(activity, 60), ScreenUtils.dp2px(activity, 150));
                            textView2.setLayoutParams(params2);
                            TextView textView3 = new TextView(activity);
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 20), ViewGroup.LayoutParams.MATCH_PARENT);
                            params3.setMargins(0, 0, 0, 0);
                            textView3.setLayoutParams(params3);
                            TextView textView4 = new TextView(activity);
                            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 80));
                            params4.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 80), ScreenUtils.dp2px(activity, 60), 0);
                            textView4.setLayoutParams(params4);

                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            container.addView(textView1);
                            container.addView(textView2);
                            container.addView(textView3);
                            container.addView(textView4);
                        } else {
                            TextView textView1 = new TextView(activity);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // For the other styles the bottom cutoff is 80 dp, and textView2
                            // leaves a 100 dp gap on the right, so the open top-right corner is
                            // 100 dp by 80 dp.
                            params1.setMargins(0, ScreenUtils.dp2px(activity, 80), 0, ScreenUtils.dp2px(activity, 80));
                            textView1.setLayoutParams(params1);
                            TextView textView2 = new TextView(activity);
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params2.setMargins(0, 0, ScreenUtils.dp2px(activity, 100), ScreenUtils.dp2px(activity, 80));
                            textView2.setLayoutParams(params2);
                            TextView textView3 = new TextView(activity);
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 50), ScreenUtils.dp2px(activity, 120));
                            // Same 50 dp by 120 dp block in the bottom-left corner as in the
                            // full-screen branch.
                            params3.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), 0, 0);
                            textView3.setLayoutParams(params3);
                            TextView textView5 = new TextView(activity);
                            FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 50), ScreenUtils.dp2px(activity, 120));
                            params5.setMargins(container.getMeasuredWidth() - ScreenUtils.dp2px(activity, 50), container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 120), 0, 0);
                            textView5.setLayoutParams(params5);

                            TextView textView4 = new TextView(activity);
                            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 30));
                            // textView4 is only 30 dp tall and stops 70 dp short of the right
                            // edge, so the band from 80 dp to 30 dp above the bottom, right of the
                            // left block, stays open and matches the style 1 and 2 images of this
                            // branch.
                            params4.setMargins(0, container.getMeasuredHeight() - ScreenUtils.dp2px(activity, 30), ScreenUtils.dp2px(activity, 70), 0);
                            textView4.setLayoutParams(params4);

                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            textView4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            container.addView(textView1);
                            container.addView(textView2);
                            container.addView(textView3);
                            container.addView(textView4);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a failed cast or a null container, is logged and swallowed;
            // views added before the failure stay in the container.
            LogUtil.e(e.getMessage());
        } catch (Error error) {
            // Errors such as OutOfMemoryError while loading the drawables are logged here too,
            // instead of propagating to onSplashAdExposure.
            LogUtil.e(error.getMessage());
        }
    }

    /**
     * 点击回调
     *
     * @param clickId          点击ID
     * @param clickUrl         点击地址
     * @param isDownloadApp    是否是下载类
     * @param isDeeplinkOption 是否是Deeplink类
     * @return 是否向下走
     */
    default boolean onAdClicked(String clickId, String clickUrl, boolean isDownloadApp, boolean isDeeplinkOption, BidingAdConfigsBean bidingAdConfigsBean, SplashAdCallBack callBack) {
        // Returns the host's answer unchanged; no click report is sent from here.
        return callBack.onAdClicked(clickId, clickUrl, isDownloadApp, isDeeplinkOption);
    }

    /**
     * 开屏广告倒计时回调
     *
     * @param millisUntilFinished 距广告展示结束剩余时间
     */
    default void onAdTick(long millisUntilFinished, SplashAdCallBack callBack) {
        // Passed straight through to the host; the remaining time is not reported.
        callBack.onAdTick(millisUntilFinished);
    }

    /**
     * 广告关闭
     */
    default void onAdDismissed(SplashAdCallBack callBack) {
        // Plain close with no report, unlike onAdExposeError, which also dismisses.
        callBack.onAdDismissed();
    }

    /**
     * 广告失败
     *
     * @param errorCode
     * @param errorNum
     * @param errorMsg
     */
    default void onAdError(String errorCode, int errorNum, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // errorNum is turned into a string by concatenation, so 40020 becomes "40020", and adType
        // by String.valueOf; the host callback is not told of the failure here.
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorCode, "" + errorNum, errorMsg,
                bidingAdConfigsBean.getRequestId_in());
        // The on-screen message appears only while the SDK's static isAdTest flag is set.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

    /**
     * 广告曝光失败，关闭广告并上报
     *
     * @param errorCode
     * @param errorNum
     * @param errorMsg
     */
    default void onAdExposeError(String errorCode, int errorNum, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean, SplashAdCallBack callBack) {
        // The host is told the ad is dismissed before the failure is reported, so it has already
        // moved on if the report call throws.
        callBack.onAdDismissed();
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorCode, "" + errorNum, errorMsg,
                bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }
}
