/*
 * Builds the content fragment for a tab from a JumpParams record, letting the numeric type choose
 * between a web view fragment, an information list fragment fed a Channel, or an empty
 * placeholder. Web view types read the current game id from AccountMgr and pass it, with the
 * channel name, a mode number and the url, to WebViewUtil.createArguments. Information types pack
 * a Channel and zeroed modId and eventId into a Bundle set as the fragment's arguments. Nothing is
 * cached, so each call returns a new fragment.
 */
package com.tencent.gamehelper.jump;

import android.os.Bundle;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewUtil;

public class FragmentFactory {

    /**
     * Plain mutable holder: url is read only by the web view types, channelId only by the
     * information types, channelName by both.
     */
    public static class JumpParams {
        public int type;
        public String url;
        public String channelName;
        public long channelId;
    }

    /**
     * Never returns null, because an unrecognised type falls to the EmptyFragment default; a null
     * jump throws on the switch.
     */
    public static BaseContentFragment createFragment(JumpParams jump) {
        BaseContentFragment containerFragment;
        switch (jump.type) {
            case 1000: {
                containerFragment = new WebViewFragment();
                // Stays 0 when AccountMgr reports no current game, so the web view still gets
                // arguments.
                int gameId = 0;
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameItem != null) {
                    gameId = gameItem.f_gameId;
                }
                // Passes mode 1 here and for type 1003, while types 1001 and 1002 pass 3 with
                // otherwise identical steps.
                WebViewUtil.createArguments(gameId, jump.channelName, 1, jump.url, containerFragment);
                ((WebViewFragment) containerFragment).setViewPagerTab(true);
                break;
            }
            // Both types share one branch; e.g. type 1002 gives a WebViewFragment built with mode
            // 3.
            case 1001:
            case 1002: {
                containerFragment = new WebViewFragment();
                int gameId = 0;
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameItem != null) {
                    gameId = gameItem.f_gameId;
                }
                WebViewUtil.createArguments(gameId, jump.channelName, 3, jump.url, containerFragment);
                ((WebViewFragment) containerFragment).setViewPagerTab(true);
                break;
            }
            case 1003: {
                containerFragment = new WebViewFragment();
                int gameId = 0;
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameItem != null) {
                    gameId = gameItem.f_gameId;
                }
                WebViewUtil.createArguments(gameId, jump.channelName, 1, jump.url, containerFragment);
                ((WebViewFragment) containerFragment).setViewPagerTab(true);
                break;
            }
            case 1004: {
                containerFragment = new InformationFragment();
                Channel channel = new Channel();
                // The channel type string is the only difference from the 1005 branch, which sets
                // "video".
                channel.type = "text";
                channel.cache = true;
                channel.channelId = jump.channelId;
                channel.channelName = jump.channelName;
                Bundle bundle = new Bundle();
                bundle.putInt("modId", 0);
                bundle.putInt("eventId", 0);
                bundle.putSerializable("channel", channel);
                // Arguments are attached here, before the fragment is handed back to the caller.
                containerFragment.setArguments(bundle);
                break;
            }
            case 1005: {
                containerFragment = new InformationFragment();
                Channel channel = new Channel();
                channel.type = "video";
                channel.cache = true;
                channel.channelId = jump.channelId;
                channel.channelName = jump.channelName;
                Bundle bundle = new Bundle();
                bundle.putInt("modId", 0);
                bundle.putInt("eventId", 0);
                bundle.putSerializable("channel", channel);
                containerFragment.setArguments(bundle);
                break;
            }
            // Any other type, e.g. 0 or 999, yields an EmptyFragment with no arguments.
            default:
                containerFragment = new EmptyFragment();
        }
        return containerFragment;
    }
}
