/*
 * Header view for the battle list that inflates its layout into itself and starts with the
 * container hidden. Each constructor calls initView, so the container stays gone until
 * showContainer is called, and hideContainer can hide it again. From here the empty prompt can
 * only be hidden, never shown.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;

public class PUBGBattleListHeaderView extends RelativeLayout {

    public PUBGBattleListHeaderView(Context context) {
        super(context);
        initView();
    }

    public PUBGBattleListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PUBGBattleListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void showContainer() {
        findViewById(R.id.container).setVisibility(VISIBLE);
    }

    public void hideContainer() {
        findViewById(R.id.container).setVisibility(GONE);
    }

    public void hideEmptyPrompt() {
        findViewById(R.id.tv_empty_prompt).setVisibility(GONE);
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_pubg_battle_list_header, this);
        hideContainer();
    }
}
