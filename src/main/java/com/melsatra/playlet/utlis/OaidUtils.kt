package com.melsatra.playlet.utlis

import cn.nt.lib.analytics.DeviceIdHelper

/** The device's OAID as the analytics library obtained it, "" when there is none. */
fun getOaid(): String = DeviceIdHelper.getCachedOaid()

val oaid: String
    @JvmName("oaid") get() = getOaid()
