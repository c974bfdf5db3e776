/*
 * View holder for one item of the auxiliary function grid. getLayoutResId names the item layout,
 * and ButterKnife fills each public field from the view with the id given in its @BindView
 * annotation.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.common.ui.RotateImageView;
import com.tencent.gamehelper.R;

public class FunctionHolder extends InflatedViewHolder{

    @BindView(R.id.func_layout)
    public ViewGroup func_layout;
    @BindView(R.id.outer_container)
    public FrameLayout outer_container;
    @BindView(R.id.func_icon)
    public ImageView func_icon;
    @BindView(R.id.func_desc)
    public TextView func_desc;
    @BindView(R.id.func_switch)
    public CheckBox func_switch;
    @BindView(R.id.switch_layout)
    public View switch_layout;
    @BindView(R.id.hint_text)
    public TextView hint_text;
    @BindView(R.id.exception_icon)
    public ImageView exception_icon;
    @BindView(R.id.icon_invite_game)
    public RotateImageView icon_invite_game;

    /**
     * Every view bound above must exist in this layout, because the generated binding requires
     * each one.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.layout_auxiliary_grid_item;
    }
}
