/*
 * PlayerView subclass that keeps one of two overlay views on top of the video: a simple one
 * (video_simple_id) and a full one (video_full_id). The two show*Layout overrides swap them by
 * calling onEnter on the outgoing overlay, removing it, and building the incoming one only if it
 * is not already a child. Overlays are found by id each time, so the view tree is the only record
 * of which one is shown. bindContact, initDefaults and restoreLayout each act on whichever overlay
 * is attached and skip any that is absent.
 */
package com.tencent.gamehelper.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.video.uicontroller.InfoUIFullLayout;
import com.tencent.gamehelper.video.uicontroller.InfoUISimpleLayout;

/**
 * 播放器和自定义UI
 */
public class PlayerInfoView extends PlayerView {

    public PlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showSimpleLayout() {
        // The outgoing full overlay gets onEnter before removal; if it isn't attached, this step
        // is skipped.
        InfoUIFullLayout infoFullLayout = (InfoUIFullLayout)findViewById(R.id.video_full_id);
        if(infoFullLayout != null){
            infoFullLayout.onEnter();
            removeView(infoFullLayout);
        }
        InfoUISimpleLayout infoSmallLayout = (InfoUISimpleLayout) findViewById(R.id.video_simple_id);
        // An existing simple overlay is reused as is. mDanmuController and the top-bar setting are
        // applied only when one is newly built.
        if (infoSmallLayout == null) {
            // Built from the parent's mConfigVideo and mPlayerController, so those must be set
            // before the first switch to the simple layout.
            infoSmallLayout = new InfoUISimpleLayout(getContext(), mConfigVideo, mPlayerController);
            infoSmallLayout.setId(R.id.video_simple_id);
            // Overlay actions go back through the shared layoutCallback, the same one the full
            // overlay uses.
            infoSmallLayout.setActionListener(layoutCallback);
            // The overlay fills this RelativeLayout, so it covers the whole video area.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            infoSmallLayout.setLayoutParams(rl);
            // mDanmuController always points at the overlay created last. Switching layouts
            // repoints it.
            mDanmuController = infoSmallLayout.getDanmuListener();
            //参数传递隐藏顶部
            if (mHideTopBar){
                infoSmallLayout.findViewById(R.id.live_simple_top).setVisibility(View.INVISIBLE);
            }
            addView(infoSmallLayout);
        }
    }

    @Override
    protected void showFullLayout() {
        InfoUISimpleLayout infoSmallLayout = (InfoUISimpleLayout) findViewById(R.id.video_simple_id);
        if(infoSmallLayout != null){
            infoSmallLayout.onEnter();
            removeView(infoSmallLayout);
        }
        InfoUIFullLayout infoFullLayout = (InfoUIFullLayout) findViewById(R.id.video_full_id);
        if (infoFullLayout == null) {
            infoFullLayout = new InfoUIFullLayout(getContext(), mConfigVideo, mPlayerController);
            infoFullLayout.setId(R.id.video_full_id);
            infoFullLayout.setActionListener(layoutCallback);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            infoFullLayout.setLayoutParams(rl);
            // After this, danmu events go to the full overlay's listener until the next switch
            // back.
            mDanmuController = infoFullLayout.getDanmuListener();
            addView(infoFullLayout);
        }
    }

    /**
     * The full overlay, if present, gets onExit; only the simple overlay receives the contact.
     */
    public void bindContact(Contact contact){
        InfoUIFullLayout fullLayout = (InfoUIFullLayout) findViewById(R.id.video_full_id);
        if (fullLayout != null) {
            fullLayout.onExit();
        }
        InfoUISimpleLayout simpleLayout = (InfoUISimpleLayout) findViewById(R.id.video_simple_id);
        if (simpleLayout != null) {
            simpleLayout.setContact(contact);
        }
    }

    /**
     * Has an effect only while the simple overlay is attached, where it calls syncSilenceState.
     */
    public void initDefaults(){
        InfoUIFullLayout fullLayout = (InfoUIFullLayout) findViewById(R.id.video_full_id);
        if (fullLayout != null) {
        }
        InfoUISimpleLayout simpleLayout = (InfoUISimpleLayout) findViewById(R.id.video_simple_id);
        if (simpleLayout != null) {
            simpleLayout.syncSilenceState();
        }
    }

    /**
     * Unmutes through the simple overlay when it is attached; with only the full overlay present
     * the call does nothing.
     */
    public void restoreLayout() {
        InfoUIFullLayout fullLayout = (InfoUIFullLayout) findViewById(R.id.video_full_id);
        if (fullLayout != null) {
        }
        InfoUISimpleLayout simpleLayout = (InfoUISimpleLayout) findViewById(R.id.video_simple_id);
        if (simpleLayout != null) {
            simpleLayout.unmute();
        }
    }
}
