/*
 * Mutable holder of three int style settings and a background color string. The ints read 0 and
 * the string reads null until set.
 */
package com.valmevik.ntadsdk.itr.param;

/**
 * desc :锁屏参数
 */
public class ScreenParam {
    private int backgroundResource;//锁屏图片
    private int buttonResource;//按钮样式
    private int textColor;//文字颜色
    private String ScreenBgColor;//锁屏背景颜色

    public String getScreenBgColor() {
        return ScreenBgColor;
    }

    /**
     * The field name starts with an uppercase S, so the lowercase parameter does not shadow it and
     * the assignment needs no this.
     */
    public void setScreenBgColor(String screenBgColor) {
        ScreenBgColor = screenBgColor;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public int getButtonResource() {
        return buttonResource;
    }

    public void setButtonResource(int buttonResource) {
        this.buttonResource = buttonResource;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
