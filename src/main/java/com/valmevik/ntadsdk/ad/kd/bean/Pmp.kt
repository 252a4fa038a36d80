/*
 * Wraps the optional list of deals attached to an impression.
 */
package com.valmevik.ntadsdk.ad.kd.bean

data class Pmp(
        var deals: List<Deal>? = null)
