/*
 * A compound view for a binge (follow) toggle, built from a Lottie animation and an icon inflated
 * from view_binge. Tapping the icon flips mIsBinge. The animation plays only when the state turns
 * on, the icon is swapped, and the callback receives the new state. If drama info has been
 * supplied, a favorite analytics event is also sent on every tap, whether the state turns on or
 * off. setIsBinge restores a state without animation, callback or tracking.
 */
package com.melsatra.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.melsatra.playlet.R
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.utlis.image.load
import com.melsatra.playlet.utlis.setOnSingleTapListener

class BingeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var avZhuiJu: LottieAnimationView ?= null
    private var ivZhuiju: ImageView ?= null
    /**
     * This is public, but writing it directly does not change the icon. Use setIsBinge to keep the
     * icon and the state in step.
     */
    public var mIsBinge = false
    private var mPlayInfoBean: PlayInfoBean ?= null

    init {
        // The layout is inflated without a parent, so its size comes from the WRAP_CONTENT params
        // passed to addView.
        val bingeView = LayoutInflater.from(this.context).inflate(R.layout.view_binge, null, false)
        avZhuiJu = bingeView.findViewById(R.id.avZhuiJu)
        ivZhuiju = bingeView.findViewById(R.id.ivZhuiju)
        addView(bingeView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))
        initView()
    }

    /**
     * The default is a no-op, so taps work before setBingeCallBack is called. This property is
     * initialised after the init block runs, but the tap listener only reads it at tap time, after
     * construction has finished.
     */
    private var bingeCallBack: (isBinge: Boolean) -> Unit = {}

    private fun initView() {
        ivZhuiju?.setOnSingleTapListener {
            // The branch tests the old state: false means this tap turns the binge state on and
            // plays the animation.
            if (!mIsBinge) {
                avZhuiJu?.speed = 1f
                avZhuiJu?.playAnimation()
                ivZhuiju?.load(R.mipmap.icon_home_is_zhuiju)
            } else {
                ivZhuiju?.load(R.mipmap.icon_home_no_zhuiju)
            }
            // The flag flips after the icon update, so the callback gets the new state.
            mIsBinge = !mIsBinge
            bingeCallBack(mIsBinge)
            // Tracking only happens once setBingeDramaInfo has been called. The title and type
            // must be non-null, or the !! throws inside the tap handler.
            mPlayInfoBean?.let {
                val dramaId = it.id
                val dramaName = it.title!!
                val category = it.type!!
                
                // 埋点：收藏
                AnalyticsTracker.singleton().trackDramaFavorite(
                    dramaId = dramaId,
                    name = dramaName,
                    type = category
                )
            }
        }
    }

    /**
     * Sets the state and icon only. Unlike a tap, it plays no animation, fires no callback and
     * sends no event.
     */
    fun setIsBinge(isBinge: Boolean) {
       mIsBinge = isBinge
        if (isBinge) {
            ivZhuiju?.load(R.mipmap.icon_home_is_zhuiju)
        } else {
            ivZhuiju?.load(R.mipmap.icon_home_no_zhuiju)
        }
    }

    fun setBingeDramaInfo(playInfoBean: PlayInfoBean) {
        this.mPlayInfoBean = playInfoBean
    }

    fun setBingeCallBack(callBack: (isBinge: Boolean) -> Unit) {
        bingeCallBack = callBack
    }
}
