/*
 * Holds one ad's text, source and click URLs, animation interval, browser flag and size.
 */
package com.valmevik.ntadsdk.bean

data class AdsBean(
    var title:String? =null,
    var desc:String? =null,
    var animationInterval:Float=0f,
    var sourceURL:String? =null,
    var clickeURL:String? =null,
    var openURLInSystemBrowser:Int=0,
    var width:Int=0,
    var height:Int=0
)
