package com.tencent.gamehelper.ui.personhomepage.view.nzview;

import android.app.Activity;
import android.content.Context;

import com.tencent.gamehelper.ui.personhomepage.view.cfmview.CFMHomePageItemView;

/**
 * Home page rows of game 10012: the same row kinds as the CF mobile page, with the game's own
 * battle title and battle rows (chosen by type in BaseBattleTitleView/BaseBattleView).
 */
public class NzHomePageItemView extends CFMHomePageItemView {

    public NzHomePageItemView(Context context, Activity activity, int type) {
        super(context, activity, type);
    }
}
