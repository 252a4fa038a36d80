// Replacement for TitleBar's click listener (com.hjq.bar): one call for each of the bar's three parts.
package com.hjq.bar;

public interface OnTitleBarListener {

    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
