/*
 * Holds a share outcome: a success flag and a numeric result code.
 */
package com.tencent.gamehelper.ui.share;

public class ShareResult {
    /**
     * 用来标记分享结果
     */
    public boolean success = false;

    /**
     * 分享结果返回码
     */
    public int resultCode = -1;
}
