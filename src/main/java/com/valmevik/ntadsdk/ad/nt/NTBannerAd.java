/*
 * Builds an auto-rotating image carousel from self-served banner configs and hands it to the
 * caller's callback. showBannerAd checks the list and the first ad's size, collects one image URL
 * per config and builds a ConvenientBanner whose pages are NTBannerImageView holders. It then sets
 * up paging, indicators and click handling. On the container's first pre-draw it resizes the
 * container to the banner's aspect ratio, may add a close button, and passes the banner to
 * onBannerAdShow. The banner is not added to the container in this code; the callback receives it.
 */
package com.valmevik.ntadsdk.ad.nt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.BannerAdReload;
import com.valmevik.ntadsdk.itr.BannerAdSuccessTimeCallBack;
import com.valmevik.ntadsdk.itr.UpdateAfterClickCallBack;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTBannerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 自运营Banner广告
 */
public class NTBannerAd {
    private final String TAG = "自家Banner广告:";
    /**
     * The app files directory plus "banner/". It is created if missing.
     */
    private String filePath = "";
    private ConvenientBanner banner;
    private List<BannerAdConfigBean.AdConfigsBean> ad;
    /**
     * Holds the height-to-width ratio. The default of 7 is replaced on every call that gets past
     * the size check.
     */
    private float adScal = 7;
    /**
     * The collected URLs are used here only to count pages, which decides whether the dots show
     * and whether paging loops.
     */
    private List<String> images = new ArrayList<String>();

    public void showBannerAd(
            final Context context,
            final boolean updateAfterClicked,
            final int turnSeconds,
            final ViewGroup viewGroup,
            final String bannerPlaceId,
            final BannerAdConfigBean bannerAdConfigBean,
            final List<BannerAdConfigBean.AdConfigsBean> ad,
            final BannerAdCallBack bannerAdCallBack,
            final BannerAdReload bannerAdReload,
            final UpdateAfterClickCallBack updateAfterClickCallBack,
            final BannerAdSuccessTimeCallBack bannerAdSuccessTimeCallBack
    ) {
        try {
            this.ad = ad;
            filePath = context.getFilesDir().getPath() + "/banner/";

            if (!new File(filePath).exists()) {
                new File(filePath).mkdirs();
            }

            // A null or empty list reports "no ad resources" and returns before any view is built.
            if (this.ad == null || this.ad.size() == 0) {
                bannerAdCallBack.onBannerAdError("没有广告资源");
                return;
            }


            // The first ad's size sets the aspect ratio for every page. A zero width or height
            // hides the container, reports an error and returns.
            if (this.ad.get(0).getWidth() == 0 || this.ad.get(0).getHeight() == 0) {
                viewGroup.setVisibility(View.GONE);
                bannerAdCallBack.onBannerAdError("广告尺寸为0");
                return;
            } else {
                // Cast to float so the ratio keeps its fraction; for example, 100 divided by 640
                // gives 0.15625 rather than 0.
                adScal = (float) this.ad.get(0).getHeight() / (float) this.ad.get(0).getWidth();
            }

            for (BannerAdConfigBean.AdConfigsBean b : this.ad) {
                // Each config supplies one image, taken from its first creative. An empty creative
                // list throws, and the catch below logs it and reports an error.
                images.add(b.getAds().get(0).getSourceURL());
            }

            banner = new ConvenientBanner(context);
            // The banner fills its parent in both directions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(layoutParams);

            // Each page is a config from the same list the click handler indexes. Every holder
            // gets the placement ID, the whole config bean and the context.
            banner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Holder createHolder(View view) {
                                    return new NTBannerImageView(view, bannerPlaceId, bannerAdConfigBean, context);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.nt_layout_banner_nt_image;
                                }
                            }, this.ad)

                    .setPageIndicator(new int[]{R.drawable.nt_iv_banner_dot_unselect, R.drawable.nt_iv_banner_dot_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(turnSeconds == 0 ? 5000 : turnSeconds * 1000)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BannerAdConfigBean.AdConfigsBean bean = NTBannerAd.this.ad.get(position);
                            // The callback gets the click URL as processed by
                            // UrlOpenUtil.ntAdApple and a flag saying whether the system browser
                            // is wanted. A true result means the caller opened the link, so the
                            // default handling below is skipped.
                            boolean handled =  bannerAdCallBack.onBannerAdClicked("",UrlOpenUtil.getInstance().ntAdApple(context,bean.getAds().get(0).getClickeURL()),true, bean.getAds().get(0).getOpenURLInSystemBrowser() == 1);
                            if (!handled){
                                // A value of 1 opens the raw click URL in an external viewer via
                                // ACTION_VIEW, and an empty URL opens nothing. Any other value
                                // opens NTAdWebActivity with the URL in the "url" extra.
                                if (bean.getAds().get(0).getOpenURLInSystemBrowser() == 1) {
                                    if (!TextUtils.isEmpty(bean.getAds().get(0).getClickeURL())) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(bean.getAds().get(0).getClickeURL());
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, NTAdWebActivity.class);
                                    intent.putExtra("url", bean.getAds().get(0).getClickeURL());
                                    context.startActivity(intent);
                                }
                            }


                            // Runs whether or not the callback handled the click. The refresh
                            // callback fires 3000 ms later, posted through the container view.
                            if (updateAfterClicked) {
                                if (updateAfterClicked) {
                                    viewGroup.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateAfterClickCallBack.updateAfterClick();
                                        }
                                    }, 3000);
                                }

                            }

                        }
                    });

            // With a single image, the dots are hidden and looping is turned off, so the one page
            // stays still.
            if (images.size() > 1) {
                banner.setPointViewVisible(true);
                banner.setCanLoop(true);
            } else {
                banner.setPointViewVisible(false);
                banner.setCanLoop(false);
            }


            // With a null container no listener is added, so nothing is sized and onBannerAdShow
            // is never called.
            if (viewGroup != null) {


                viewGroup.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // The listener removes itself at once so the resizing and close button
                        // happen only on the first pre-draw.
                        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);


                        ViewGroup.LayoutParams viewLp = viewGroup.getLayoutParams();
                        int viewWidth = viewGroup.getWidth();
                        // The height is the laid-out width times the ratio, cast down. For
                        // example, a 1080 px width with a 0.15625 ratio gives 168 px.
                        int viewHeight = (int) (viewWidth * adScal);
                        viewLp.width = viewWidth; //监听layout完成后的实际宽度，并作为图片的显示宽度
                        viewLp.height = viewHeight; //设置高度
                        viewGroup.setLayoutParams(viewLp);

                        // A close button is added only when the config asks for one and the
                        // container is a RelativeLayout. The button is 20 dp square, with 6 dp top
                        // and right margins, aligned to the end.
                        if (bannerAdConfigBean.getShowCloseButton() > 0 && viewGroup instanceof RelativeLayout) {
                            ImageView close = new ImageView(context);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ScreenUtils.dp2px(context, 20), ScreenUtils.dp2px(context, 20));
                            layoutParams.topMargin = ScreenUtils.dp2px(context, 6);
                            layoutParams.rightMargin = ScreenUtils.dp2px(context, 6);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            close.setLayoutParams(layoutParams);
                            close.setImageResource(R.drawable.nt_ad_close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The close button only notifies the callback; it removes no
                                    // view itself.
                                    bannerAdCallBack.onBannerAdClose();
                                }
                            });
                            viewGroup.addView(close);
                        }


                        if (bannerAdCallBack != null) {
                            bannerAdCallBack.onBannerAdShow(banner);
                            // Reports the time of the first pre-draw, in milliseconds since the
                            // epoch.
                            bannerAdSuccessTimeCallBack.onBannerAdReportSuccess(System.currentTimeMillis());
                        }
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are logged and reported to the caller as an error callback.
            LogUtil.e(TAG + e.getMessage());
            if (bannerAdCallBack != null) {
                // String.valueOf turns a null message into the text "null" instead of passing
                // null.
                bannerAdCallBack.onBannerAdError(String.valueOf(e.getMessage()));
            }
        }
    }
}
