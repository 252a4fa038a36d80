package com.melsatra.playlet

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.hjq.shape.view.ShapeTextView
import com.melsatra.playlet.databinding.*
import com.melsatra.playlet.ui.widget.PlayLayoutView
import com.melsatra.widget.view.SwitchButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valmevik.ntadsdk.view.NTSkipView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.reflect.KClass

/**
 * Every app layout inflates with the app theme: through its ViewBinding where it has one (a missing id or a view of
 * another class throws there), otherwise with the ids its code looks up checked against the classes the code casts to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    private val withBinding = listOf<(LayoutInflater) -> ViewBinding>(
            AboutActivityBinding::inflate,
            ActivityDramaDetailBinding::inflate,
            ActivityDramaWatchListBinding::inflate,
            ActivityLikeListBinding::inflate,
            ActivityLoginNewBinding::inflate,
            ActivityOnTrialBinding::inflate,
            ActivitySearchBinding::inflate,
            BuyKbFragmentBinding::inflate,
            BuyVipFragmentBinding::inflate,
            CustomDialogBinding::inflate,
            DateDialogBinding::inflate,
            DialogActivityBinding::inflate,
            DialogBottomBinding::inflate,
            DialogCancelAccountBinding::inflate,
            DialogGoToSplashBinding::inflate,
            DialogHintBinding::inflate,
            DialogPrivacyPolicyBinding::inflate,
            DialogUnlockBinding::inflate,
            FindFragmentBinding::inflate,
            FragmentLikeBinding::inflate,
            GuideActivityBinding::inflate,
            GuideItemBinding::inflate,
            HeaderSearchBinding::inflate,
            HomeActivityBinding::inflate,
            HomeBingeFragmentBinding::inflate,
            ItemBingeWatchRecordListBinding::inflate,
            ItemBuyKbBinding::inflate,
            ItemBuyVipProductBinding::inflate,
            ItemChoicenessOneBinding::inflate,
            ItemChoicenessThreeBinding::inflate,
            ItemLikeBinding::inflate,
            ItemNumberDetailBinding::inflate,
            ItemNumberRangeBinding::inflate,
            MineFragmentBinding::inflate,
            MyFragmentBinding::inflate,
            OtherFragmentBinding::inflate,
            PlayLayoutBinding::inflate,
            RegisterActivityBinding::inflate,
            SafeDialogBinding::inflate,
            SelectDialogBinding::inflate,
            SelectItemBinding::inflate,
            TabItemLikeBinding::inflate,
            TabItemSlidingBinding::inflate,
            TabItemTheaterBinding::inflate,
            TabItemVipBinding::inflate,
            TheaterFragmentBinding::inflate,
            TimeDialogBinding::inflate,
            TipsDialogBinding::inflate,
            UiDialogBinding::inflate,
            UpdateDialogBinding::inflate,
            VideoPlayActivityBinding::inflate,
            VideoSelectActivityBinding::inflate,
            VideoSelectItemBinding::inflate,
            ViewBingeBinding::inflate,
            ViewLikeBinding::inflate,
            ViewShareBinding::inflate,
            ViewSwitchButtonBinding::inflate,
            VipActivityBinding::inflate,
            WaitDialogBinding::inflate,
            WidgetHomeFragmentLayoutBinding::inflate,
            WidgetPlayerViewBinding::inflate,
            WidgetStatusLayoutBinding::inflate
    )

    private val withoutBinding: Map<Int, List<Pair<Int, KClass<out View>>>> = mapOf(
        R.layout.activity_set_young_mode to listOf(
            R.id.bgYoung to ImageView::class, R.id.ivBack to ImageView::class, R.id.ivCheck to ImageView::class,
            R.id.llYoungRule to LinearLayoutCompat::class, R.id.tvAgree to TextView::class,
            R.id.tvSet to TextView::class, R.id.tvYoungHint to TextView::class
        ),
        R.layout.chasing_dramas_fragment to listOf(
            R.id.fl_container to ViewGroup::class, R.id.playLayoutView to PlayLayoutView::class
        ),
        R.layout.choiceness_fragment to listOf(R.id.rv to RecyclerView::class, R.id.sm to SmartRefreshLayout::class),
        R.layout.copy_dialog to listOf(),
        R.layout.copy_fragment to listOf(),
        R.layout.copy_item to listOf(),
        R.layout.copy_popup to listOf(),
        R.layout.home_binge_head to listOf(
            R.id.rvLook to RecyclerView::class, R.id.tvBingeMore to TextView::class, R.id.tvLookMore to TextView::class
        ),
        R.layout.home_fragment to listOf(
            R.id.ivSearch to ImageView::class, R.id.rv_home_tab to RecyclerView::class,
            R.id.vp_home_pager to ViewPager::class
        ),
        R.layout.item_binge to listOf(
            R.id.iv to ImageView::class, R.id.tvName to TextView::class, R.id.tvNumber to TextView::class,
            R.id.tvUpDateNumber to TextView::class
        ),
        R.layout.item_binge_watch_record to listOf(
            R.id.clMore to ConstraintLayout::class, R.id.iv to ImageView::class, R.id.tvName to TextView::class,
            R.id.tvNumber to TextView::class
        ),
        R.layout.item_search_history to listOf(R.id.tv to TextView::class),
        R.layout.item_search_hot to listOf(
            R.id.iv to ImageView::class, R.id.ivRank to ImageView::class, R.id.tvDesc to TextView::class,
            R.id.tvLookNumber to ShapeTextView::class, R.id.tvTitle to TextView::class,
            R.id.tvUpDateNumber to TextView::class
        ),
        R.layout.setting_activity to listOf(
            R.id.clAbout to View::class, R.id.clCancelAccount to View::class, R.id.clCheck to View::class,
            R.id.clClearCache to View::class, R.id.clLock to View::class, R.id.clPrivacy to View::class,
            R.id.clRecommend to View::class, R.id.clYouth to View::class, R.id.cvLoginOut to CardView::class,
            R.id.llCheckUpdate to LinearLayout::class, R.id.sbLock to SwitchButton::class,
            R.id.sbRecommend to SwitchButton::class, R.id.tvChannel to TextView::class,
            R.id.tvClearCache to TextView::class
        ),
        R.layout.splash_activity to listOf(R.id.splashAdContainer to FrameLayout::class, R.id.sv to NTSkipView::class),
        R.layout.status_fragment to listOf(R.id.video_container to FrameLayout::class),
        R.layout.status_item to listOf(R.id.tv_status_text to TextView::class)
    )

    @Test
    fun everyAppLayoutInflatesWithTheAppTheme() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        withBinding.forEach { it(inflater) }
        withoutBinding.forEach { (layout, ids) ->
            val root = inflater.inflate(layout, FrameLayout(inflater.context), false)
            ids.forEach { (id, type) ->
                val name = root.resources.getResourceName(layout) + " / " + root.resources.getResourceEntryName(id)
                assertTrue(name, type.isInstance(root.findViewById(id)))
            }
        }
    }
}
