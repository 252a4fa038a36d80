/*
 * Shows a DialogFragment from an activity or a fragment under a tag. Any fragment of the same type
 * already held under that tag is removed first, so a repeated tap does not stack a second copy.
 * The new dialog is built by onCreate, configured by onApply, then shown. Any exception is logged
 * through the shared HiLogger and the call returns null.
 */
package com.melsatra.playlet.utlis

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** dialog片段展示 */
inline fun <reified T : DialogFragment> FragmentActivity.showDialogFragment(
    onCreate: () -> T, onApply: T.() -> Unit = {},
    tag: String = T::class.java.simpleName
): T? =
    try {
        //二次点击报错
        supportFragmentManager.findFragmentByTag(tag)
            ?.let { it as? T }
            ?.let { supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        // The removal above commits at once, so the old instance is gone before show adds the new
        // one.
        onCreate().apply(onApply).apply { show(supportFragmentManager, tag) }
    } catch (e: Exception) {
        HiLogger.singleton().printStackTrace(e)
        null
    }

/** dialog片段展示 */
inline fun <reified T : DialogFragment> Fragment.showDialogFragment(
    onCreate: () -> T, onApply: T.() -> Unit = {},
    tag: String = T::class.java.simpleName
): T? =
    requireActivity().run {
        // requireActivity runs outside the try, so calling this from a detached fragment throws
        // instead of returning null.
        try {
            //二次点击报错
            supportFragmentManager.findFragmentByTag(tag)
                ?.let { it as? T }
                ?.let { supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
            onCreate()
                .apply(onApply)
                .apply {
                    show(
                        supportFragmentManager,
                        tag
                    )
                }
        } catch (e: Exception) {
            HiLogger.singleton().printStackTrace(e)
            null
        }
    }
