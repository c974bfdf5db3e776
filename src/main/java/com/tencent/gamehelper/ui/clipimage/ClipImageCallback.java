package com.tencent.gamehelper.ui.clipimage;

/**
 * Told by ClipImagePicker when the picked or photographed image has been clipped.
 */
public interface ClipImageCallback {
    /** code: the request that started the pick (10001 album, 10002 camera); path: the clipped file. */
    void onClipResult(int code, String path);
}
