/*
 * Mutable holder of banner styling: background and button resource ids, text and close colors, and
 * the ad container width. Setters store values as given with no checks, so unset ints read 0 and
 * unset strings read null.
 */
package com.valmevik.ntadsdk.itr.param;

public class BannerParam {
    private int backgroundResource;
    private int buttonResource;
    /**
     * The text and close colors each exist as an int and as a String, and setting one form does
     * not change the other.
     */
    private int textColor;
    private int closeColor;
    private String textColorString;
    private String closeColorString;
    /**
     * No unit or range is enforced, and 0 is also what an unset width reads.
     */
    private int adContainerWidth;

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

    public int getCloseColor() {
        return closeColor;
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
    }

    public String getTextColorString() {
        return textColorString;
    }

    public void setTextColorString(String textColorString) {
        this.textColorString = textColorString;
    }

    public String getCloseColorString() {
        return closeColorString;
    }

    public void setCloseColorString(String closeColorString) {
        this.closeColorString = closeColorString;
    }

    public int getAdContainerWidth() {
        return adContainerWidth;
    }

    public void setAdContainerWidth(int adContainerWidth) {
        this.adContainerWidth = adContainerWidth;
    }
}
