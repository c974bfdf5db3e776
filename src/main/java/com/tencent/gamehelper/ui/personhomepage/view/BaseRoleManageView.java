/*
 * Abstract base for role-management panels on a home page. The constructor inflates the layout
 * named by getLayoutId, adds it as the only child and hands it to initViews. The static create
 * factory always builds a RoleManageView.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.RoleCardEntity;

import java.util.List;

public abstract class BaseRoleManageView extends FrameLayout {
    protected Context context;
    protected HomePageBaseFragment fragment;

    /**
     * getLayoutId and initViews run inside this constructor, before the subclass's own field
     * initializers, so a subclass must not rely on those fields in either method.
     */
    public BaseRoleManageView(Context context, HomePageBaseFragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        View view = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        addView(view);
        initViews(view);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /**
     * No-op here, so subclasses that do not override it ignore role lists.
     */
    public void setRoles(List<RoleCardEntity> roles) {

    }

    public static BaseRoleManageView create(Context context, HomePageBaseFragment fragment) {
        BaseRoleManageView roleManageView;
        roleManageView = new RoleManageView(context, fragment);
        return roleManageView;
    }

    public void applySkin(Context context, int gameId) {

    }

}
