/*
 * Placeholder for the empty battle state. It inflates a header layout with a prompt and an
 * optional action button, and starts with its container hidden. Callers set the prompt and the
 * button, then call showContainer.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class PUBGBattleEmptyView extends RelativeLayout {

    public PUBGBattleEmptyView(Context context) {
        super(context);
        initView();
    }

    public PUBGBattleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PUBGBattleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void showContainer() {
        findViewById(R.id.container).setVisibility(View.VISIBLE);
    }

    public void hideContainer() {
        findViewById(R.id.container).setVisibility(View.GONE);
    }

    /**
     * Showing the button and assigning the listener happen together, so each call replaces any
     * earlier handler.
     */
    public void setActionButton(String text, OnClickListener listener) {
        TextView actionView = (TextView) findViewById(R.id.actionView);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(text);
        actionView.setOnClickListener(listener);
    }

    public void hideActionButton() {
        TextView actionView = (TextView) findViewById(R.id.actionView);
        actionView.setVisibility(View.GONE);
        // Clearing the listener means a hidden button keeps no reference to the caller's handler.
        actionView.setOnClickListener(null);
    }

    public void setPrompt(String prompt) {
        TextView promptView = (TextView) findViewById(R.id.tv_empty_prompt);
        promptView.setVisibility(View.VISIBLE);
        promptView.setText(prompt);
    }

    private void initView() {
        // Inflation must come before hideContainer, because the container id exists only once the
        // layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pubg_battle_empty_header, this);
        hideContainer();
    }
}
