/*
 * Declares a popup window type whose list rows are PopupViewItemViewHolder instances. Each row
 * holds a game mode name and a selection marker, which the matching binding class fills in.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;

public class MobileBattleGameTypeDialog extends PopupWindow {

    public static class PopupViewItemViewHolder extends InflatedViewHolder {

        @BindView(R.id.tv_game_mode_name)
        TextView tv_game_mode_name;

        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        @Override
        public int getLayoutResId() {
            return R.layout.popup_game_mode_list_item;
        }
    }

}
