/*
 * Nickname view placed left of the avatar, with a special case for game id 1001: that game gets
 * its own layout and never shows the online-status layout. The game id is read from GameConfig on
 * every call.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

/**
 * 头像左边昵称视图
 */
public class ComLeftNickNameGroup extends ComNickNameGroup {
    public ComLeftNickNameGroup(Context context) {
        this(context, null);
    }

    public ComLeftNickNameGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComLeftNickNameGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // cf游戏使用单独的布局
        if (GameConfig.getInstance().getGameId() == 1001) {
            return R.layout.cf_common_left_nickname_view;
        }
        return R.layout.common_left_nickname_view;
    }

    /**
     * cf游戏不处理在线布局的显示
     */
    @Override
    public void setOnlineLayoutVisibility(int visibility) {
        if (GameConfig.getInstance().getGameId() != 1001) {
            super.setOnlineLayoutVisibility(visibility);
        }
    }

    @Override
    public void setOnlineStatus(int highlight,int gameId, int onlineType, String desc) {
        // The parent updates the online status first; for game 1001 the layout is then hidden
        // again, overriding whatever visibility the parent set.
        super.setOnlineStatus(highlight, gameId,onlineType, desc);
        if (GameConfig.getInstance().getGameId() == 1001) {
            // cf游戏隐藏在线布局
            onlineLayout.setVisibility(View.GONE);
        }
    }
}
