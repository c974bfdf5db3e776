/*
 * Empty-state panel for battle pages. Every constructor inflates the same layout into this
 * FrameLayout on a c1 background and then hides the inner container. Callers show or hide the
 * container, set the prompt text, and show an action button with or without a click listener.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class BaseBattleEmptyView extends FrameLayout {

    private ViewGroup container;
    private TextView promptView;
    private TextView actionView;

    public BaseBattleEmptyView(Context context) {
        super(context);
        initView();
    }

    public BaseBattleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseBattleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, and it is the only place the three child fields are assigned.
     * Calling them before it runs would fail. The container starts hidden.
     */
    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.c1));
        LayoutInflater.from(getContext()).inflate(R.layout.common_battle_empty_view, this);
        container = findViewById(R.id.container);
        promptView = findViewById(R.id.tv_empty_prompt);
        actionView = findViewById(R.id.actionView);
        hideContainer();
    }

    public void showContainer() {
        container.setVisibility(VISIBLE);
    }

    public void hideContainer() {
        container.setVisibility(GONE);
    }

    /**
     * Text, visibility and listener are set together, so one call fully arms the button.
     */
    public void showAction(String text, View.OnClickListener listener) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
        actionView.setOnClickListener(listener);
    }

    /**
     * The listener is cleared as well as the visibility, so a hidden button keeps no click
     * handler.
     */
    public void hideAction() {
        actionView.setVisibility(GONE);
        actionView.setOnClickListener(null);
    }

    /**
     * Nothing in this class hides the prompt again once it has been shown.
     */
    public void showPrompt(String text) {
        promptView.setVisibility(VISIBLE);
        promptView.setText(text);
    }

    /**
     * Only text and visibility change here, so any listener set earlier by showAction stays
     * attached.
     */
    public void showActionText(String text) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
    }
}
