/*
 * A player overlay for a drama episode. It inflates play_layout into itself, keeps references to
 * its labels and to the like, binge and share widgets, and passes taps on to callbacks registered
 * through setCallBack. Tap handlers also send analytics events, but only after setPlayData has
 * stored a PlayInfoBean. setIsDetail switches between the list layout and the detail layout's
 * episode-selection button. createHideViewTask hides the action widgets after three seconds, a tap
 * on showAllView brings them back, and cancelTimer stops a pending hide.
 */
package com.melsatra.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.melsatra.playlet.R
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.utlis.isGone
import com.melsatra.playlet.utlis.isVisible
import com.melsatra.playlet.utlis.setOnSingleTapListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayLayoutView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var tvLookAll: TextView? = null
    private var tvLookNext: TextView? = null
    private var tvCurrentNumber: TextView? = null
    private var tvUpNumber: TextView? = null
    private var tvTitle: TextView? = null
    private var likeView: LikeView? = null
    private var bingeView: BingeView? = null
    private var shareView: ShareView? = null
    private var clSelectedNumber: ConstraintLayout? = null
    private var tvButtonTitle: TextView? = null
    private var tvButtonUpNumber: TextView? = null
    private var listViewGroup: Group? = null
    private var mRootView: ConstraintLayout? = null
    private var showAllView: View? = null
    var mPlayInfoBean: PlayInfoBean? = null
    var isDetail: Boolean = false
    private var numberDetailPos: Int = 0
    // The callbacks start as no-ops, so taps before setCallBack is called do nothing.
    private var selectNumberCallBack: (Int) -> Unit = { }
    private var playAllCallBack: () -> Unit = { }
    private var playNextCallBack: () -> Unit = { }
    private var selectNumberButtonCallBack: () -> Unit = { }
    // Holds the scope of the auto-hide timer, and each createHideViewTask call replaces it.
    private var mMainScope: CoroutineScope? = null


    init {
        /**
         * 加载 需要的layout
         */
        val view = LayoutInflater.from(context).inflate(R.layout.play_layout, null, false)
        tvLookAll = view.findViewById(R.id.tvLookAll)
        tvLookNext = view.findViewById(R.id.tvLookNext)
        tvCurrentNumber = view.findViewById(R.id.tvCurrentNumber)
        tvUpNumber = view.findViewById(R.id.tvUpNumber)
        tvTitle = view.findViewById(R.id.tvTitle)
        likeView = view.findViewById(R.id.likeView)
        shareView = view.findViewById(R.id.shareView)
        clSelectedNumber = view.findViewById(R.id.clSelectedNumber)
        tvButtonTitle = view.findViewById(R.id.tvButtonTitle)
        tvButtonUpNumber = view.findViewById(R.id.tvButtonUpNumber)
        listViewGroup = view.findViewById(R.id.listViewGroup)
        mRootView = view.findViewById(R.id.mRootView)
        bingeView = view.findViewById(R.id.bingeView)
        showAllView = view.findViewById(R.id.showAllView)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Listeners are attached only after the findViewById calls so that the references are
        // already filled in.
        initView()

    }

    private fun initView() {
        tvLookAll?.setOnSingleTapListener {
            playAllCallBack.invoke()
            // The analytics event is sent only when a bean is set, and title and type are expected
            // to be non-null on it.
            mPlayInfoBean?.apply {
                AnalyticsTracker.singleton().trackHomeToDetailClick(
                    this.id,
                    this.title!!,
                    this.type!!
                )

            }
        }
        tvLookNext?.setOnSingleTapListener {
            playNextCallBack.invoke()
            mPlayInfoBean?.apply {
                AnalyticsTracker.singleton().trackHomeToNextClick(
                    this.id,
                    this.title!!,
                    this.type!!
                )

            }
        }
        clSelectedNumber?.setOnSingleTapListener {
            selectNumberButtonCallBack.invoke()
        }
    }

    // Fills the title and episode labels from the current bean, and with a null bean the string
    // templates show "null", for example "第null集".
    private fun initInfo() {
        tvTitle?.text = mPlayInfoBean?.title
        tvCurrentNumber?.text = "第${mPlayInfoBean?.index}集"
        tvUpNumber?.text = "更新${mPlayInfoBean?.total}集"
    }

    fun setCallBack(
        selectNumberCallBack: (Int) -> Unit = {},
        playAllCallBack: () -> Unit = {},
        playNextCallBack: () -> Unit = {},
        likeCallBack: (Boolean) -> Unit = {},
        bingeCallBack: (Boolean) -> Unit = {},
        selectNumberButtonCallBack: () -> Unit = {},
    ) {
        this.selectNumberCallBack = selectNumberCallBack
        this.playAllCallBack = playAllCallBack
        this.playNextCallBack = playNextCallBack
        this.selectNumberButtonCallBack = selectNumberButtonCallBack
        // The like and binge callbacks are not stored in fields but handed straight to the child
        // views, so each setCallBack call registers them again.
        likeView?.setLikeCallBack {
            likeCallBack.invoke(it)
        }
        bingeView?.setBingeCallBack {
            bingeCallBack.invoke(it)
        }
    }

    fun setIsDetail(isDetail: Boolean) {
        this.isDetail = isDetail
        // In detail mode the list group is hidden and the selected-number button is shown, and
        // outside detail mode it is the other way round.
        listViewGroup.isVisible = !isDetail
        clSelectedNumber.isGone = !isDetail  //详情布局版本
    }


    // Keeps the bean for the analytics calls in initView and fills both the list labels and the
    // detail labels, so index 3 with total 80 gives "第3集", "更新80集" and "更新至80集".
    fun setPlayData(playData: PlayInfoBean) {
        mPlayInfoBean = playData
        tvTitle?.text = playData.title
        tvCurrentNumber?.text = "第${mPlayInfoBean?.index}集"
        tvUpNumber?.text = "更新${mPlayInfoBean?.total}集"
        tvButtonTitle?.text = mPlayInfoBean?.title  //详情布局版本
        tvButtonUpNumber?.text = "更新至${mPlayInfoBean?.total}集"   //详情布局版本
    }

    /**
     * 设置点赞数
     */
    fun setGoodCount(goodCount: Int) {
        likeView?.setGoodNumber(goodCount)
    }

    /**
     * 设置点赞情况
     */
    fun setGoodDramaInfo(playInfoBean: PlayInfoBean) {
        likeView?.setGoodDramaInfo(playInfoBean)
    }

    fun setIsGood(isGood: Boolean) {
        likeView?.setIsGood(isGood)
    }

    fun setIsBinge(isBinge: Boolean) {
        bingeView?.setIsBinge(isBinge)
    }

    fun setBingeDramaInfo(playInfoBean: PlayInfoBean) {
        bingeView?.setBingeDramaInfo(playInfoBean)
    }

    /**
     * 设置分享内容
     */
    fun setShareContent(shareTitle: String, shareDes: String, shareUrl: String) {
        shareView?.setShareContent(shareTitle, shareDes, shareUrl)
    }


    /**
     * 隐藏操作按钮，显示 showAllView，点击后重新显示并再次计时隐藏
     */

    private fun hideAllView() {
        // Each hide sets the click listener on showAllView again, and a tap on it restores the
        // widgets and restarts the three-second hide countdown.
        shareView.isGone = true
        likeView.isGone = true
        bingeView.isGone = true
        clSelectedNumber.isGone = true
        showAllView.isGone = false
        showAllView?.setOnClickListener {
            showAllView()
            createHideViewTask()
        }
    }

    fun showAllView() {
        shareView.isGone = false
        likeView.isGone = false
        bingeView.isGone = false
        // The selected-number button comes back only in detail mode, which keeps the same rule as
        // setIsDetail.
        clSelectedNumber.isGone = !isDetail
        showAllView.isGone = true
    }

    fun createHideViewTask() {
        // MainScope runs on the main dispatcher, so hideAllView changes views on the UI thread,
        // and cancelling during the delay stops the hide from happening.
        mMainScope = MainScope()
        mMainScope?.launch {
            delay(3000)
            hideAllView()
        }
    }

    fun cancelTimer() {
        // Cancels only the scope currently held in mMainScope.
        mMainScope?.cancel()
    }

}
