/*
 * Stand-in for the i-mobile SDK's icon settings, which its stand-in names on the icon placeholder.
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {

    int iconNumber = 1;
    int iconSize;
    boolean titleEnable;
    String titleFontColor;

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconTitleEnable(boolean titleEnable) {
        this.titleEnable = titleEnable;
    }

    public void setIconTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }
}
