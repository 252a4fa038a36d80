package com.melsatra.playlet.other

import android.content.Context
import com.scwang.smart.refresh.footer.BallPulseFooter

/**
 * The load-more footer of every SmartRefreshLayout: SmartRefreshLayout's pulsing balls.
 */
class SmartBallPulseFooter(context: Context) : BallPulseFooter(context)
