/*
 * Media sources, each with a numeric value and a display label.
 */
package com.tencent.gamehelper.ui.moment;

public class MomentConstant {

  public enum Media {
    PHOTO(1, "拍照"), ALBUM(2, "从手机相册选取"), RECORD(3, "摄像"), LOCAL_VIDEO(4, "本地视频");
    int value;
    String label;

    Media(int value, String label) {
      this.label = label;
      this.value = value;
    }
  }
}
