/*
 * The role header: it fills BattleRoleItem's nickname, rank text and rank picture from the stored
 * GameRole through GameRoleUtils. The ladder text, ladder icon and both click listeners are
 * returned as null.
 */
package com.tencent.qt.sns.cfweb.myinfo.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qt.sns.mobile.v3.viewadapter.BattleRoleItem;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.GameRole;

public class GameRoleAdapter extends BattleRoleItem {
    /**
     * 构造方法
     *
     * @param context
     */
    public GameRoleAdapter(Context context) {
        super(context);
    }

    /**
     * Set through setRole and read by each text and picture getter.
     */
    private GameRole role;

    public void setRole(GameRole role) {
        this.role = role;
        // Refreshing after storing the role makes the header redraw from the new values.
        refresh();
    }


    @Override
    protected String getNickName() {
        return GameRoleUtils.getRoleNickName(role);
    }

    @Override
    protected String getRankNameAndLevel() {
        return GameRoleUtils.getRankLevel(role);
    }

    @Override
    protected String getRankPicUrl() {
        return GameRoleUtils.getRankPicUrl(role);
    }

    @Override
    protected String getLadderText() {
        return null;
    }

    @Override
    protected String getLadderIconUrl() {
        return null;
    }

    @Override
    protected View.OnClickListener getRankPicClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener getLadderClickListener() {
        return null;
    }



}
