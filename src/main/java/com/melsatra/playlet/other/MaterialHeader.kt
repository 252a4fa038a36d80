package com.melsatra.playlet.other

import android.content.Context

/**
 * The pull-to-refresh header of every SmartRefreshLayout: SmartRefreshLayout's material spinner.
 */
class MaterialHeader(context: Context) : com.scwang.smart.refresh.header.MaterialHeader(context)
