/*
 * Hosts a PlayerView from an inflated layout and places a full-size, center-cropped cover image
 * inside it, starting with a default background drawable. When the view leaves the window it shows
 * the cover again, then pauses and releases the player.
 */
package com.tencent.gamehelper.ui.moment2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.video.PlayerView;

public class LobbySuggestVideo extends FrameLayout {

    private PlayerView playerController;
    private ImageView coverView;
    private MyImageLoader imageLoader;

    public LobbySuggestVideo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.lobby_suggest_video_view, this, true);
        playerController = (PlayerView) findViewById(R.id.player);

        coverView = new ImageView(context);
        // Both -1 values mean MATCH_PARENT, so the cover fills the player area.
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setImageResource(R.drawable.moment_background);
        playerController.addView(coverView);

        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(playerController != null){
            // The cover is made visible before pause and release, so the player area shows the
            // image rather than whatever the released player leaves behind.
            showCover();
            playerController.pause();
            playerController.release();
        }
    }

    private void showCover(){
        coverView.setVisibility(VISIBLE);
    }
}
