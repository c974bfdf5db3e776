// Stand-in for the Tencent LiteAV/RTMP SDK TXCloudVideoView: a view with a surface the player draws on.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private Surface surface;
    private Runnable surfaceListener;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The surface to draw on, or null while there is none; the listener runs whenever that changes. */
    public Surface getSurface(Runnable onChange) {
        surfaceListener = onChange;
        return surface;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void onResume() {
        textureView.setVisibility(VISIBLE);
    }

    public void onPause() {
        textureView.setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        removeAllViews();
        onSurfaceTextureDestroyed(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.run();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            surface.release();
            surface = null;
            if (surfaceListener != null) {
                surfaceListener.run();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
