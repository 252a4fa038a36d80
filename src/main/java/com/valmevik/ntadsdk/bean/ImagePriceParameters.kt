/*
 * Bundles an image ad callback, its parameters and a container view, each defaulting to null.
 */
package com.valmevik.ntadsdk.bean

import android.view.ViewGroup
import com.valmevik.ntadsdk.itr.ImageAdCallBack
import com.valmevik.ntadsdk.itr.param.ImageParam

data class ImagePriceParameters(val imageAdCallBack: ImageAdCallBack? = null, val imageParam: ImageParam?=null, val viewGroup: ViewGroup?=null)
