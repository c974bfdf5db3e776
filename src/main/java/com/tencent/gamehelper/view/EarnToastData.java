/*
 * Holds the plain values EarnToast reads to fill its title, content and image.
 */
package com.tencent.gamehelper.view;

public class EarnToastData {
    public String titleText;
    public long titleColor;
    public String contentText;
    public long contentColor;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public int displayMode;
}
