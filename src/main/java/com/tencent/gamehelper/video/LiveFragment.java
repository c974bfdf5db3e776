/*
 * Fragment form of the live screen. It inflates chat_live_layout and, once the view exists, hides
 * the host's action bar. It then attaches the player to the host activity, sets a listener that
 * hides live_chat in full screen and shows it on exit, and starts playback. onStop pauses the
 * player and onDestroy releases it.
 */
package com.tencent.gamehelper.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;

/**
 * 直播观看fragment
 */
public class LiveFragment extends BaseFragment {

    private PlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root's layout_* attributes are not resolved against
        // container; the fragment manager attaches the returned view itself.
        View root =  inflater.inflate(R.layout.chat_live_layout, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        playerView = (PlayerView) getView().findViewById(R.id.live_video);
        //设置Activity和PlayerView
        playerView.setStatusBarPadding(true);
        playerView.attachActivity(getActivity());
        //设置播放布局
        setupChatListener();
        //启动播放
        playerView.play();
    }

    /**
     * 处理播放的全屏方案
     */
    private void setupChatListener() {
        // The callbacks go through getView(), so they reach live_chat only while the fragment's
        // view exists; after onDestroyView getView() returns null.
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
                getView().findViewById(R.id.live_chat).setVisibility(View.GONE);
            }

            @Override
            public void onExitFullScreen() {
                getView().findViewById(R.id.live_chat).setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onPauseLive() {
            }
            public void onPlayError() {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // playerView is set in onViewCreated, so pause and release here rely on the view having
        // been created.
        playerView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerView.release();
    }
}
