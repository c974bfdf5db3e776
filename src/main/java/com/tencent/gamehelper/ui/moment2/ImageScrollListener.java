/*
 * Pauses an image loader while a RecyclerView is dragged or flinging, as chosen by the two flags.
 * It resumes the loader once scrolling stops.
 */
package com.tencent.gamehelper.ui.moment2;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private ImageLoader imageLoader;
    private final boolean pauseOnDrag;
    private final boolean pauseOnFling;

    public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnDrag, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle always resumes, whatever the flags, so any pause from dragging or settling ends
        // when the list stops. Other states leave the loader as it is.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnDrag) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
            default:
                break;
        }
    }

}
