/*
 * A compound view for a like toggle with a counter, built from a Lottie animation, an icon and a
 * count label inflated from view_like. Tapping the icon flips mIsLike and moves the count by one.
 * The animation plays only when liking, and the callback receives the new state. If drama info has
 * been supplied, a like event with the drama and episode is also sent on every tap. setIsGood and
 * setGoodNumber set the state and the count separately, without animation, callback or tracking.
 */
package com.melsatra.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.melsatra.playlet.R
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.utlis.image.load
import com.melsatra.playlet.utlis.setOnSingleTapListener

class LikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var avGood: LottieAnimationView ?= null
    private var ivGood: ImageView ?= null
    private var tvGoodNumber: TextView ?= null
    /**
     * The like state and the displayed count are kept separately. Only a tap changes both
     * together.
     */
    private var mIsLike = false
    private var mLikeNumber = 0
    private var mPlayInfoBean: PlayInfoBean ?= null

    init {

        // The layout is inflated without a parent, so its size comes from the WRAP_CONTENT params
        // passed to addView.
        val likeView = LayoutInflater.from(this.context).inflate(R.layout.view_like, null, false)
        avGood = likeView.findViewById(R.id.avGood)
        ivGood = likeView.findViewById(R.id.ivGood)
        tvGoodNumber = likeView.findViewById(R.id.tvGoodNumber)
        addView(likeView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))
        // Runs after the three views are found. It shows "0" until setGoodNumber supplies the real
        // count.
        initView()
    }

    /**
     * The default is a no-op, so taps work before setLikeCallBack is called. This property is
     * initialised after the init block, but the tap listener only reads it at tap time.
     */
    private var likeCallBack: (isLike: Boolean) -> Unit = {}

    private fun initView() {
        tvGoodNumber?.text = mLikeNumber.toString()
        ivGood?.setOnSingleTapListener {
            // The branch tests the old state. Liking adds one, so 5 becomes 6, and a second tap
            // brings it back to 5. The count is not clamped.
            if (!mIsLike) {
                avGood?.speed = 1f
                avGood?.playAnimation()
                ivGood?.load(R.mipmap.icon_home_is_good)
                mLikeNumber++
                tvGoodNumber?.text = mLikeNumber.toString()
            } else {
                ivGood?.load(R.mipmap.icon_home_no_good)
                // Only reached when the view is liked. A count set lower than the user's own like
                // can drop below zero here.
                mLikeNumber--
                tvGoodNumber?.text = mLikeNumber.toString()
            }
            // The flag flips after the count update, so the callback gets the new state.
            mIsLike = !mIsLike
            likeCallBack(mIsLike)
            // Tracking only happens once setGoodDramaInfo has been called. The episode node is the
            // bean's index as text, and the title and type must be non-null or the !! throws.
            mPlayInfoBean?.let {
                val dramaId = it.id
                val episodeId = it.index.toString()
                val dramaName = it.title!!
                val category = it.type!!
                
                // 埋点：点赞
                AnalyticsTracker.singleton().trackDramaLike(
                    dramaId = dramaId,
                    node = episodeId,
                    name = dramaName,
                    type = category
                )
            }
        }
    }

    /**
     * Replaces the count and its label but leaves the like state unchanged. The count should
     * already include the user's own like, because unliking subtracts one.
     */
    fun setGoodNumber(number: Int) {
        mLikeNumber = number
        tvGoodNumber?.text = number.toString()
    }

    fun setGoodDramaInfo(playInfoBean: PlayInfoBean) {
        this.mPlayInfoBean = playInfoBean
    }

    /**
     * Updates the state and icon only. The count label and the callback are untouched, and no
     * event is sent.
     */
    fun setIsGood(isGood: Boolean) {
        mIsLike = isGood
        if (isGood) {
            ivGood?.load(R.mipmap.icon_home_is_good)
        } else {
            ivGood?.load(R.mipmap.icon_home_no_good)
        }
    }

    fun setLikeCallBack(likeCallBack: (isLike: Boolean) -> Unit) {
        this.likeCallBack = likeCallBack
    }

}
