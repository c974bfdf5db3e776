package com.tencent.gamehelper.ui.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Waits for the images of views drawn off screen for a share picture: the views' image loads go
 * through getImageListener, and the ready callback runs once every started load has ended (at
 * once if none is pending).
 */
public class ShareHelper {

    public interface OnReadyListener {
        void onReady();
    }

    private int pendingLoads;
    private OnReadyListener readyListener;

    private final ImageLoadingListener imageListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            pendingLoads++;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            loadEnded();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            loadEnded();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            loadEnded();
        }
    };

    public ImageLoadingListener getImageListener() {
        return imageListener;
    }

    public void setReadyCallback(OnReadyListener listener) {
        readyListener = listener;
        notifyIfReady();
    }

    private void loadEnded() {
        if (pendingLoads > 0) {
            pendingLoads--;
        }
        notifyIfReady();
    }

    private void notifyIfReady() {
        if (pendingLoads == 0 && readyListener != null) {
            OnReadyListener listener = readyListener;
            readyListener = null;
            listener.onReady();
        }
    }
}
