/*
 * Picks the fragment class that shows a channel's page, based on the channel's type and whether it
 * has sub-channels. A lazily created singleton exposes the one factory method, and each call
 * returns a new fragment with no arguments set.
 */
package com.tencent.gamehelper.ui.information;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.ui.league.LeagueFragment;
import com.tencent.gamehelper.webview.WebViewFragment;

public class InformationFragmentFactory {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile InformationFragmentFactory instance = null;

    private InformationFragmentFactory() {
    }

    public static InformationFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (InformationFragmentFactory.class) {
                if (instance == null) {
                    instance = new InformationFragmentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in order: web view, then league, then column. Only after those does a
     * non-empty subChannels list choose SubInfoFragment; a null or empty list gives
     * InformationFragment.
     */
    public BaseFragment createFragment(Channel channel) {
        BaseFragment fragment;
        if (Channel.isWebView(channel.type)) {
            fragment =  new WebViewFragment();
        } else if (Channel.isLeague(channel.type)) {
            fragment = new LeagueFragment();
        } else {
            if (Channel.isColumn(channel.type)) {
                fragment = new ColumnInfoFragment();
            } else {
                if (null != channel.subChannels && channel.subChannels.size() > 0) {
                    fragment = new SubInfoFragment();
                } else {
                    fragment = new InformationFragment();
                }
            }
        }
        return fragment;
    }
}
