package com.tencent.gamehelper.ui.league.leagueview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.view.ParentViewPager;

/**
 * The inner pager of a league submenu; LeagueParentViewPager leaves it the drags it can still page.
 */
public class LeagueSubViewPager extends ParentViewPager {

    public LeagueSubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
