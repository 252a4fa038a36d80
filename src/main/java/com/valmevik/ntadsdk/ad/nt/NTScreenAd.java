/*
 * Shows an interstitial ad taken from the config. showScreenAd stores the config and callback,
 * creates the images folder, and reports success or failure depending only on whether an ads list
 * exists. showScreen must run after it: it builds an ImageView for the entry at index and sends
 * .zip URLs to showAnima and all other URLs to showImage. showAnima downloads and unpacks the
 * archive unless the unpacked folder is already cached, then hands it to doAnima. Once the image
 * is displayed, it replaces the container's contents, and a show count is recorded when show_time
 * is nonzero. Clicks go to the callback first and open the URL here only if it returns false.
 */
package com.valmevik.ntadsdk.ad.nt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.http.HttpUtils;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.FileUtil;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.utils.ZipUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class NTScreenAd extends BaseScreenAd {
    private ViewGroup viewGroup;
    private ImageView imageAD;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private String screenAdPlaceId;
    /**
     * Same object as ad; this one is passed back in every failure callback.
     */
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean ad;
    private final String TAG = "自家插屏广告:";
    /**
     * Position in the ads list of the entry shown and read again on click; the shown code leaves
     * it at 0.
     */
    private int index = 0;
    private int size = 0;
    /**
     * Set in showScreenAd and always ends with a slash, because showAnima appends file names to it
     * directly.
     */
    private String filePath = "";

    @Override
    public void showScreenAd(Activity activity, String screenAdPlaceId, ScreenAdConfigBean screenAdConfigBean,
                             ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam splashParam,
                             ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.ad = adConfigsBean;
        this.activity = activity;
        this.adConfigsBean = adConfigsBean;
        this.screenAdPlaceId = screenAdPlaceId;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        filePath = FileUtil.getDefaultPath(activity) + "images/";
        // Exceptions are only logged here, so in that case neither callback fires.
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (this.ad.getAds() == null) {
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
            } else {
                // Signals only that the config has ads; showImage and doAnima report success again
                // once the image is really shown.
                screenAdImageLoadCallBack.onScreenImageLoadSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb screenManagerAdLayout) {
        viewGroup = screenManagerAdLayout.getScreenAdContainer();
        // Throws if showScreenAd has not run yet or the ads list is empty, since get(index) needs
        // at least index+1 entries.
        size = ad.getAds().size();
        ScreenAdConfigBean.AdConfigsBean.AdsBean baseData = ad.getAds().get(index);
        imageAD = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ScreenUtils.dp2px(activity, baseData.getWidth()),
                ScreenUtils.dp2px(activity, baseData.getHeight()));
        imageAD.setLayoutParams(layoutParams);
        imageAD.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = baseData.getSourceURL();
        // The suffix check is case-sensitive: "a.zip" goes to showAnima, while "a.ZIP" or "a.png"
        // goes to showImage.
        if (url.endsWith(".zip")) {
            showAnima(activity, screenAdPlaceId, ad.getAdID(), ad.getAdType(), baseData, screenAdImageLoadCallBack);
        } else {
            showImage(activity, screenAdPlaceId, ad.getAdID(), ad.getAdType(), baseData, screenAdImageLoadCallBack);
        }
        imageAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastClickCheck.check(v);
                // Looks the entry up again at click time, so it follows the current index rather
                // than the one used when the view was built.
                ScreenAdConfigBean.AdConfigsBean.AdsBean baseData = ad.getAds().get(index);
                // A true return means the callback handled the click. The URL it receives is the
                // ntAdApple result, but the fallback below opens the raw click URL.
                boolean handled = screenAdImageLoadCallBack.onScreenImageClicked(baseData.getTitle(),
                        UrlOpenUtil.getInstance().ntAdApple(activity, baseData.getClickeURL()), true,
                        (baseData.getOpenURLInSystemBrowser() == 1));
                if (!handled) {
                    // A flag of 1 sends a VIEW intent to the system. Any other value opens
                    // NTAdWebActivity with the URL in the "url" extra.
                    if (baseData.getOpenURLInSystemBrowser() == 1) {
                        Intent action = new Intent();
                        action.setAction("android.intent.action.VIEW");
                        action.setData(Uri.parse(baseData.getClickeURL()));
                        activity.startActivity(action);
                    } else {
                        Intent intent = new Intent(activity, NTAdWebActivity.class);
                        intent.putExtra("url", baseData.getClickeURL());
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Loads the source URL into imageAD. A load failure is reported with code 93001, and an
     * exception while attaching the view is reported with 93003.
     */
    private void showImage(final Context context, final String gdtAdPlaceId, final String gdtAdID,
                           final int gdtAdType, ScreenAdConfigBean.AdConfigsBean.AdsBean baseData,
                           final ScreenManagerAdImageLoadCallBack screenImageLoadCallBack) {
        String imageUrl = baseData.getSourceURL();
        NTAdImageLoader.displayImage(imageUrl, imageAD, context, new NTAdImageLoader.DisplayCallBack() {
            @Override
            public void disPlaySuccess() {
                try {
                    screenImageLoadCallBack.onScreenImageLoadSuccess();
                    if (ad.getShow_time() != 0) {
                        SharePerfenceUtils.getInstance(context).addShowAdTime(ad.getAdID());
                    }
                    // Clears the container first so only this ad remains in it.
                    viewGroup.removeAllViews();
                    viewGroup.addView(imageAD);
                } catch (Exception e) {
                    LogUtil.e(TAG + e.getMessage());
                    screenImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                }
            }

            @Override
            public void disPlayFailed(String message) {
                screenImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, message, adConfigsBean);
            }
        });
    }

    private void showAnima(final Context context, final String gdtAdPlaceId, final String gdtAdID, final int gdtAdType,
                           final ScreenAdConfigBean.AdConfigsBean.AdsBean baseData, final ScreenManagerAdImageLoadCallBack screenImageLoadCallBack) {
        String url = baseData.getSourceURL();
        int index = url.split("/").length;
        final String downPath = filePath + url.split("/")[index - 1];
        // Removes every ".zip" in the path, not just the suffix, so the example unpacks into the
        // folder filePath + "anim".
        final String fileAnima = downPath.replace(".zip", "");
        File file = new File(fileAnima);
        // An existing unpacked folder is reused without a network call.
        if (!file.exists()) {
            // Responses with any other content type are rejected by the handler and end in
            // onFailure.
            String[] allowedTypes = new String[]{"application/zip", "application/octet-stream"};
            HttpUtils.downloadFile(url, new BinaryHttpResponseHandler(allowedTypes) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    try {
                        // Writes the archive to downPath before unpacking it into fileAnima. Any
                        // write, unzip or display exception is reported as 93003.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(downPath)) {
                            fileOutputStream.write(binaryData);
                            fileOutputStream.flush();
                        }
                        ZipUtils.unZipFile(new File(downPath), fileAnima);
                        doAnima(new File(fileAnima), baseData.getAnimationInterval(), gdtAdPlaceId, gdtAdID, gdtAdType,
                                baseData, screenImageLoadCallBack);
                    } catch (Exception e) {
                        LogUtil.e(TAG + e.getMessage());
                        screenImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // Only the error message is passed on; the status code is dropped.
                    screenImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, error.getMessage(), adConfigsBean);
                }
            });
        } else {
            doAnima(new File(fileAnima), baseData.getAnimationInterval(), gdtAdPlaceId, gdtAdID, gdtAdType, baseData,
                    screenImageLoadCallBack);
        }
    }

    /**
     * A folder with one file becomes a static image. Several files become a looping animation with
     * animationInterval seconds per frame. A missing or empty folder is deleted so the next call
     * downloads again, and the failure callback fires in that case.
     */
    private void doAnima(File file, float animationInterval, final String gdtAdPlaceId, final String gdtAdID,
                         final int gdtAdType, final ScreenAdConfigBean.AdConfigsBean.AdsBean baseData,
                         final ScreenManagerAdImageLoadCallBack screenImageLoadCallBack) {
        // listFiles returns null when the path is not a directory or cannot be read, so the null
        // check has to come before the length checks.
        if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
            if (file.listFiles().length == 1) {
                imageAD.setImageDrawable(BitmapDrawable.createFromPath(file.listFiles()[0].getAbsolutePath()));
            } else {
                AnimationDrawable anim = new AnimationDrawable();
                // Seconds are converted to whole milliseconds, e.g. 0.2 gives 200 ms per frame.
                // The cast truncates, so anything under 0.001 gives 0.
                int imgDuraation = (int) (animationInterval * 1000);
                // Frames play in file name order, since listFiles gives no fixed order.
                File[] files = file.listFiles();
                // File sorting compares path strings, so "f10.png" comes before "f2.png"; frame
                // names need the same width.
                Arrays.sort(files);
                for (File bitFile : files) {
                    anim.addFrame(BitmapDrawable.createFromPath(bitFile.getAbsolutePath()), imgDuraation);
                }
                anim.setOneShot(false);
                imageAD.setImageDrawable(anim);
                anim.start();
            }
            screenImageLoadCallBack.onScreenImageLoadSuccess();
            // The exposure event is sent here with an empty string, right after the success
            // callback.
            screenImageLoadCallBack.onScreenImageAdExposure("");
            if (ad.getShow_time() != 0) {
                // Uses the application context because doAnima has no Context parameter.
                SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).addShowAdTime(ad.getAdID());
            }
            viewGroup.removeAllViews();
            viewGroup.addView(imageAD);
        } else {
            FileUtil.deleteFile(file);
            screenImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
        }
    }

    @Override
    public void destroy() {

    }
}
