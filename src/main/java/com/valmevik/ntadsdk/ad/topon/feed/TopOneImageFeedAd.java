/*
 * Requests a TopOn (AnyThink) native ad for one placement, builds a self-rendered view around its
 * main image or media view, and attaches that view to the host layout. It relays load, show,
 * exposure, click and close events to the manager callback. showImageAd sizes the view, creates
 * the ATNative with its listener and fires the request; all rendering then happens inside
 * onNativeAdLoaded. The fields nativeAd, width, height, url, title, desc and interval are written
 * during that flow. They are read later by the image display, exposure and click callbacks and by
 * adResume and adDestroy. A list given to registerClickedViews before the load completes is the
 * one handed to prepare as the clickable views.
 */
package com.valmevik.ntadsdk.ad.topon.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 聚合 信息流广告
 */
public class TopOneImageFeedAd extends BaseImageAd {

	/**
	 * Clickable views handed to prepare; only replaced by a fresh empty list at load time when it
	 * is null or empty, so prepare never gets null.
	 */
	private List<View> mClickedViews;
	/**
	 * Prefix for every log line and error message from this class.
	 */
	private String TAG = "topOn自渲染图片广告:";
	private NativeAd nativeAd;
	private ATNative aTNative;
	private ATNativeAdView nativeAdContainer;
	/**
	 * Pixel size of the ad view; height is always derived from width.
	 */
	private int width, height;
	/**
	 * Animation interval passed to the image loader; starts at 0.5 and keeps any value a config ad
	 * wrote on an earlier call.
	 */
	private float interval = (float) 0.5;
	/**
	 * Start empty, are filled from the ad material, may be overridden by a config ad, and are read
	 * by the show and click callbacks.
	 */
	private String url = "", title = "", desc = "";

	@Override
	public void showImageAd(final Context context, final ImageAdConfigBean configBean, String adType, ImageAdConfigBean.AdConfigsBean adConfigsBean, final ViewGroup adContainer, ImageOptionsBean options, final ImageParam feedParam, final ImageManagerAdCallBack imageAdCallBack) {

		// Width is chosen in order: the caller's view width in dp, then the configured width in
		// dp, then the container's measured pixel width, then a fixed 360dp.
		if (feedParam != null && feedParam.getViewWidth() > 0) {
			width = ScreenUtils.dp2px(context, feedParam.getViewWidth());
		} else {
			if (adConfigsBean.getWidth() > 0) {
				width = ScreenUtils.dp2px(context, adConfigsBean.getWidth());
			} else if (adContainer.getWidth() > 0) {
				width = adContainer.getWidth();
			} else {
				width = ScreenUtils.dp2px(context, 360);
			}
		}
		// Keeps a 16:9 ratio with integer division, e.g. width 1080 gives 1080 * 9 / 16 = 607.
		height = width * 9 / 16;
		// Nothing is shown synchronously; every outcome reaches the caller through this listener
		// after the request on the last line.
		aTNative = new ATNative(context, adConfigsBean.getPlacementID(), new ATNativeNetworkListener() {
			@Override
			public void onNativeAdLoaded() {
				try {

					// Success is reported only once the material type is known to be supported. An
					// express or unsupported ad reports only onImageAdError.
					nativeAd = aTNative.getNativeAd();
					if (nativeAd == null || nativeAd.isNativeExpress()) {
						LogUtil.e(TAG + "类型有误");
						imageAdCallBack.onImageAdError("9300", 93003, TAG + "暂不支持模板渲染类型", adConfigsBean);
					} else {
						ATNativeMaterial adBean = nativeAd.getAdMaterial();

						// Material values come first; the config-ad block below may replace them.
						url = adBean.getMainImageUrl();
						title = adBean.getTitle();
						desc = adBean.getDescriptionText();
						FrameLayout adContainerLayout;
						NTSkipImageView closView;
						ImageView lable_ac_iv;
						TextView atv_ad_title;

						// 加载TopOnNativeImage布局
						nativeAdContainer = (ATNativeAdView) View.inflate(context, R.layout.nt_layout_topon_native_image, null);

						adContainerLayout = nativeAdContainer.findViewById(R.id.rl_ad_container);
						closView = nativeAdContainer.findViewById(R.id.iv_image_close);
						lable_ac_iv = nativeAdContainer.findViewById(R.id.iv_ad_sign);
						atv_ad_title = nativeAdContainer.findViewById(R.id.iv_to_desc);

						if (mClickedViews == null || mClickedViews.size() == 0) {
							mClickedViews = new ArrayList<>();
						}
						// 设置广告引导语
						AdUiManager.setImageAdGuideVisible(configBean, null, feedParam, mClickedViews, atv_ad_title, adContainer);

						String adChoiceIconUrl = adBean.getAdChoiceIconUrl();
						Bitmap adLogo = adBean.getAdLogo();
						// The ad label falls back from the remote AdChoices icon to the bitmap
						// logo to a bundled icon, so it is made visible in every case.
						if (!TextUtils.isEmpty(adChoiceIconUrl)) {
							NTAdImageLoader.displayImage(adChoiceIconUrl, lable_ac_iv, context, new NTAdImageLoader.DisplayCallBack() {
								@Override
								public void disPlaySuccess() {

								}

								@Override
								public void disPlayFailed(String msg) {
									LogUtil.e(TAG + msg);
								}
							});
							lable_ac_iv.setVisibility(View.VISIBLE);
						} else if (adLogo != null) {
							lable_ac_iv.setImageBitmap(adLogo);
							lable_ac_iv.setVisibility(View.VISIBLE);
						} else {
							lable_ac_iv.setImageResource(R.drawable.nt_ad_icon_gdt);
							lable_ac_iv.setVisibility(View.VISIBLE);
						}


						// When config ads exist, one is picked at random. A non-empty source URL
						// replaces the url, interval, title and desc before the image is shown, and
						// the click callback reports these replaced title and url values.
						if (adConfigsBean.getAds() != null && adConfigsBean.getAds().size() > 0) {
							Random random = new Random();
							// nextInt(n) yields 0..n-1, e.g. three config ads give index 0, 1 or
							// 2.
							int slector = random.nextInt(adConfigsBean.getAds().size());
							if (!TextUtils.isEmpty(adConfigsBean.getAds().get(slector).getSourceURL())) {
								url = adConfigsBean.getAds().get(slector).getSourceURL();
								interval = adConfigsBean.getAds().get(slector).getAnimationInterval();
								if (!TextUtils.isEmpty(adConfigsBean.getAds().get(slector).getTitle())) {
									title = adConfigsBean.getAds().get(slector).getTitle();
								}
								if (!TextUtils.isEmpty(adConfigsBean.getAds().get(slector).getDesc())) {
									desc = adConfigsBean.getAds().get(slector).getDesc();
								}
							}
						}

						// The branch depends on the material's own image URL, not on the possibly
						// replaced url, so a config URL alone does not make an ad take the image
						// path.
						if (adBean.getMainImageUrl() != null) {
							// Success is reported before the image loads; onImageAdShow follows
							// only when the display succeeds.
							imageAdCallBack.onAdSuccess();
							LogUtil.e(TAG + "图片类型广告");

							ImageView imageView = getImageView(context, adConfigsBean, width, height);

							// With a custom container, the image view goes into adContainer, the
							// custom container moves into the native layout, and the native view
							// takes its layout params and its slot in the old parent; that parent
							// must exist or the cast value is null and the catch reports error
							// 93003.
							if (feedParam != null && feedParam.getCustomAdContainer() != null) {

								// 先添加原始View
								adContainer.addView(imageView);

								ViewGroup customAdContainer = feedParam.getCustomAdContainer();

								// 记录原始LayoutParams
								ViewGroup.LayoutParams layoutParams = customAdContainer.getLayoutParams();

								ViewGroup group = (ViewGroup) customAdContainer.getParent();
								// 从父容器中移除
								group.removeView(customAdContainer);

								// 添加父容器
								adContainerLayout.addView(customAdContainer);

								// 添加子View到父容器
								nativeAdContainer.setLayoutParams(layoutParams);
								group.addView(nativeAdContainer);
							} else {
								// Default layout: the native layout holds only the image view and
								// the native view is appended to adContainer.
								adContainerLayout.removeAllViews();
								adContainerLayout.addView(imageView);
								adContainer.addView(nativeAdContainer);
							}

							// Loads the possibly replaced url, so a config ad's image is shown
							// instead of the material's.
							NTAdImageLoader.displayImage(url, imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
								@Override
								public void disPlaySuccess() {
									// The reported title and desc are the possibly replaced
									// values.
									imageAdCallBack.onImageAdShow(nativeAdContainer, new AdInfoBean(title, desc, adBean.getAdType()));
								}

								@Override
								public void disPlayFailed(String msg) {
									LogUtil.e(TAG + msg);
									imageAdCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
								}
							});

						} else if (adBean.getAdMediaView() != null) {
							imageAdCallBack.onAdSuccess();

							LogUtil.e(TAG + "视频类型广告");
							// Passes the same width and height as the image path, so both ad types
							// share the 16:9 size or the uiType 2 square.
							CardView cardView = getCardView(context, adConfigsBean, adBean.getAdMediaView(), width, height);

							if (feedParam != null && feedParam.getCustomAdContainer() != null) {

								// 先添加原始View
								adContainer.addView(cardView);

								ViewGroup customAdContainer = feedParam.getCustomAdContainer();

								ViewGroup group = (ViewGroup) customAdContainer.getParent();
								// 从父容器中移除
								group.removeView(customAdContainer);

								// 记录原始LayoutParams
								ViewGroup.LayoutParams layoutParams = customAdContainer.getLayoutParams();

								// 添加父容器
								adContainerLayout.addView(customAdContainer);

								// 添加子View到父容器
								nativeAdContainer.setLayoutParams(layoutParams);
								group.addView(nativeAdContainer);
							} else {
								adContainerLayout.removeAllViews();
								adContainerLayout.addView(cardView);
								adContainer.addView(nativeAdContainer);
							}

							imageAdCallBack.onImageAdShow(nativeAdContainer, new AdInfoBean(title, desc, adBean.getAdType()));

						} else {
							// Neither an image URL nor a media view: an error is reported, yet the
							// close button and prepare steps below still run.
							imageAdCallBack.onImageAdError("9300", 93001, TAG + "不支持该返回类型", adConfigsBean);
						}

						if (mClickedViews == null || mClickedViews.size() == 0) {
							mClickedViews = new ArrayList<>();
						}

						// The close button is only wired when the config asks for it.
						if (configBean.getShowCloseButton() > 0) {
							// 显示点击关闭按钮
							closView.setVisibility(View.VISIBLE);
							// The random value is 0..99, so the flag is true when it exceeds
							// mistakeCTR, e.g. mistakeCTR 30 makes it true for 69 of 100 values.
							closView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
							closView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									imageAdCallBack.onImageAdClose();
								}
							});
						}

						ATNativePrepareExInfo ExInfo = new ATNativePrepareExInfo();
						// A 0x0 layout for the SDK's choice view.
						ExInfo.setChoiceViewLayoutParams(new FrameLayout.LayoutParams(0, 0));
						ExInfo.setClickViewList(mClickedViews);

						// The event listener is set before render and prepare so the first
						// impression is not missed.
						nativeAd.setNativeEventListener(new ATNativeEventListener() {
							@Override
							public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
								AdExposureInfo bean = new AdExposureInfo();
								String adPlacementId = "";
								if (atAdInfo != null) {
									String item;
									imageAdCallBack.onAdPreEcpm(atAdInfo.getEcpm() + "");
									// IDs above 100000 take the unit id and network name from the
									// extra info map; lower IDs map known networks to short codes
									// and use the network placement id.
									if (atAdInfo.getNetworkFirmId() > 100000) {
										if (atAdInfo.getExtInfoMap() != null) {
											if (atAdInfo.getExtInfoMap().containsKey("network_unit_id")) {
												item = (String) atAdInfo.getExtInfoMap().get("network_unit_id");
											} else {
												item = "";
											}
											if (atAdInfo.getExtInfoMap().containsKey("network_name")) {
												adPlacementId = (String) atAdInfo.getExtInfoMap().get("network_name");
											} else {
												adPlacementId = "";
											}
										} else {
											item = "";
										}
									} else {
										switch (atAdInfo.getNetworkFirmId()) {
											case 8:
												adPlacementId = "gdt";
												break;
											case 15:
												adPlacementId = "csj";
												break;
											case 22:
												adPlacementId = "bd";
												break;
											case 28:
												adPlacementId = "ks";
												break;
											default:
												adPlacementId = "";
												break;
										}
										item = atAdInfo.getNetworkPlacementId();
									}
									// The source code is reported before adPlacementId is reused
									// below to hold the slot id.
									imageAdCallBack.onAdSourceTwo(adPlacementId);
									bean.setRealPrice(String.valueOf(atAdInfo.getEcpm()));
									// The placement id always comes from the SDK info, while the
									// slot id receives item, which for IDs above 100000 is the
									// mapped unit id.
									bean.setAdPlacementId(atAdInfo.getNetworkPlacementId());
									adPlacementId = item;
								}
								// If atAdInfo is null, no ecpm or source is reported and the slot
								// id stays empty.
								bean.setLimitPrice(adConfigsBean.getPrice_limit());
								bean.setAveragePrice(adConfigsBean.getPrice_avg());
								bean.setSlotId(adPlacementId);
								imageAdCallBack.onImageAdExposure(bean);
							}

							@Override
							public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
								FastClickCheck.check(atNativeAdView);
								// Reports the current title and url fields, which may hold
								// config-ad values rather than the material's.
								imageAdCallBack.onImageAdClicked(title, url, false, false);
							}

							@Override
							public void onAdVideoStart(ATNativeAdView atNativeAdView) {
								Log.i(TAG, "native ad onAdVideoStart--------");
							}

							@Override
							public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
								Log.i(TAG, "native ad onAdVideoEnd--------");
							}

							@Override
							public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
								Log.i(TAG, "native ad onAdVideoProgress--------:" + i);
							}
						});

						nativeAd.renderAdContainer(nativeAdContainer, adContainerLayout);
						nativeAd.prepare(nativeAdContainer, ExInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(TAG + "类型有误 : " + e.getMessage());
					imageAdCallBack.onImageAdError("9300", 93003, TAG + e.getMessage(), adConfigsBean);
				}
			}

			@Override
			public void onNativeAdLoadFail(AdError adError) {
				LogUtil.e(TAG + adError.getCode());
				// The SDK's string error code is converted to int for the callback, e.g. "4001"
				// becomes 4001.
				imageAdCallBack.onImageAdError("9300", Integer.parseInt(adError.getCode()), adError.getDesc(), adConfigsBean);
			}
		});
		aTNative.makeAdRequest();
	}

	/**
	 * Wraps a media view in a CardView; uiType 2 makes a square of the shorter side with a radius
	 * of half that side, e.g. 1080x607 becomes 607x607 with radius 303.5, which renders as a
	 * circle. Returns null if anything throws.
	 */
	public CardView getCardView(Context context, ImageAdConfigBean.AdConfigsBean bean, View view, int width, int height) {

		try {
			CardView cardView = new CardView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			if (bean.getUiType() == 2) {
				params.height = params.width = Math.min(width, height);
				cardView.setLayoutParams(params);
				cardView.setRadius(params.width / 2.0f);
			} else {
				params.width = width;
				params.height = height;
				cardView.setLayoutParams(params);
			}

			// Clears the new card before adding the view, so it holds exactly one child.
			cardView.removeAllViews();
			cardView.addView(view);

			return cardView;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
		return null;
	}

	/**
	 * Builds the image target; uiType 2 gives a CircleImageView sized to the shorter side,
	 * otherwise a plain ImageView stretched with FIT_XY to the full width and height.
	 */
	public ImageView getImageView(Context context, ImageAdConfigBean.AdConfigsBean bean, int width, int height) {
		if (bean.getUiType() == 2) {
			CircleImageView imageView = new CircleImageView(context);
			imageView.setVisibility(View.VISIBLE);
			int ws = Math.min(width, height);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ws, ws));
			return imageView;
		} else {
			ImageView imageView = new ImageView(context);
			imageView.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			return imageView;
		}
	}

	@Override
	public void registerClickedViews(List<View> clickedViews) {
		// Stores the caller's list by reference; it only affects prepare if set before the load
		// callback reaches it.
		this.mClickedViews = clickedViews;
	}

	@Override
	public void adPause() {
	}

	@Override
	public void adResume() {
		// nativeAd is null until a load completes, so resume before then does nothing.
		if (nativeAd != null) {
			nativeAd.onResume();
		}
	}

	@Override
	public void adDestroy() {
		if (nativeAd != null) {
			// Releases the SDK ad; nothing is called if no ad was ever loaded.
			nativeAd.destory();
		}
	}
}
