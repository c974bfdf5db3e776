package cn.player.res;

import com.tencent.gamehelper.R;

/** Names of the player's drawables, over {@link R}. */
public final class PlayerDrawables {
    public static final int vp_click_play_selector = R.drawable.vp_click_play_selector;
}
