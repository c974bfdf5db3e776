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
import com.tencent.gamehelper.AppResources;

/**
 * Grid item holder. FunctionHolder_ViewBinding assigns these fields directly, so they must stay
 * accessible to it.
 */
public class FunctionHolder extends InflatedViewHolder{

    @BindView(AppResources.IdRes2.func_layout)
    public ViewGroup func_layout;
    @BindView(AppResources.IdRes2.outer_container)
    public FrameLayout outer_container;
    @BindView(AppResources.IdRes2.func_icon)
    public ImageView func_icon;
    @BindView(AppResources.IdRes2.func_desc)
    public TextView func_desc;
    @BindView(AppResources.IdRes2.func_switch)
    public CheckBox func_switch;
    @BindView(AppResources.IdRes2.switch_layout)
    public View switch_layout;
    @BindView(AppResources.IdRes2.hint_text)
    public TextView hint_text;
    @BindView(AppResources.IdRes2.exception_icon)
    public ImageView exception_icon;
    @BindView(AppResources.IdRes2.icon_invite_game)
    public RotateImageView icon_invite_game;

    /**
     * This layout must contain every id bound above, or binding throws.
     */
    @Override
    public int getLayoutResId() {
        return AppResources.LayoutIds.layout_auxiliary_grid_item;
    }
}
