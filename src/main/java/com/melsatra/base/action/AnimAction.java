package com.melsatra.base.action;

import com.melsatra.playlet.R;

/**
 * Window animation styles that dialogs and popups pass to setAnimStyle.
 */
public interface AnimAction {

    /** Slides in from and out to the bottom. */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /** Scales in and out from the centre. */
    int ANIM_SCALE = R.style.ScaleAnimStyle;
}
