/*
 * Full-size placeholder for battle tabs that inflates its layout into itself and starts with the
 * inner container hidden.
 */
package com.tencent.gamehelper.personcenter.battle.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class CommonBattleEmptyView extends FrameLayout {

    private ViewGroup container;
    private TextView promptView;
    private TextView actionView;

    /**
     * Only attribute-based constructors exist, so the view is built from layout XML.
     */
    public CommonBattleEmptyView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonBattleEmptyView(Context context,
                                 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.c1));

        // Inflating with this as root attaches the layout directly, so the ids below resolve
        // within it.
        LayoutInflater.from(getContext()).inflate(R.layout.common_battle_empty_view, this);

        container = findViewById(R.id.container);
        promptView = findViewById(R.id.tv_empty_prompt);
        actionView = findViewById(R.id.actionView);
        hide();
    }

    public void hide() {
        // Only the inner container is hidden; the frame itself keeps its size and c1 background.
        container.setVisibility(GONE);
    }
}
