/*
 * Shows a role name and a role description, separated by a divider, for a CommonHeaderItem. Each
 * text appears only when it is non-empty and the item's game id is positive and equal to the game
 * that AccountMgr reports as current; otherwise it is hidden. The constructor inflates getLayoutId
 * into this RelativeLayout and then finds the views, so a subclass can swap the layout. bind sets
 * the name and then the description, and finally recomputes the divider so that it shows only when
 * both texts are visible.
 */
package com.tencent.gamehelper.view.commonheader.cf;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.commonheader.CommonHeaderBinder;

public class CFRoleDescGroup extends RelativeLayout implements CommonHeaderBinder {

    protected TextView roleDescView;
    private TextView roleNameView;
    private View divider;
    public CFRoleDescGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CFRoleDescGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation must come before initViews, because the lookups search the children this call
        // attaches. getLayoutId is called from the constructor, so an override runs before the
        // subclass's own fields are initialised.
        inflater.inflate(getLayoutId(), this, true);
        initViews();
    }

    @Override
    public void bind(Context context, CommonHeaderItem item) {
        // A vest value of 1 passes an empty name, which hides the name view through setRoleName.
        if (item.vest == 1) {
            // 马甲号不能显示游戏昵称
            setRoleName("", item.gameId);
        } else {
            setRoleName(item.roleName, item.gameId);
        }

        setRoleDesc(item.roleDesc, item.gameId);
        // Each setter updates the divider from the other view's state alone, so this final check
        // ties it to both. For example, with the name shown and the description hidden,
        // setRoleDesc leaves the divider VISIBLE, and this check turns it GONE.
        if (divider != null) {
            if (roleNameView.getVisibility() != View.VISIBLE || roleDescView.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initViews() {
        roleNameView = (TextView) findViewById(R.id.role_name);
        divider = findViewById(R.id.divider);
        roleDescView = (TextView) findViewById(R.id.role_desc);
    }

    public int getLayoutId() {
        return R.layout.common_role_desc;
    }

    public void setRoleDesc(String desc, int gameId) {
        if (roleDescView != null) {
            if (TextUtils.isEmpty(desc)) {
                roleDescView.setVisibility(View.GONE);
            } else {
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                // Text stays hidden, even when it is non-empty, if gameId is 0 or negative, if
                // there is no current game, or if the text belongs to a different game.
                if (gameId > 0 && gameItem != null && gameId == gameItem.f_gameId) {
                    roleDescView.setVisibility(View.VISIBLE);
                    roleDescView.setText(desc);
                } else {
                    roleDescView.setVisibility(View.GONE);
                }
            }

            // Called on its own, this shows the divider whenever the name is visible, whatever
            // state the description is in.
            if (divider != null) {
                if (roleNameView.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setRoleName(String roleName, int gameId) {
        if (roleNameView != null) {
            if (TextUtils.isEmpty(roleName)) {
                roleNameView.setVisibility(View.GONE);
            } else {
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameId > 0 && gameItem != null && gameId == gameItem.f_gameId) {
                    roleNameView.setVisibility(View.VISIBLE);
                    roleNameView.setText(roleName);
                } else {
                    roleNameView.setVisibility(View.GONE);
                }
            }

            // This mirrors setRoleDesc's check: here the divider follows the description view's
            // current visibility.
            if (divider != null) {
                if (roleDescView.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setRoleDescViewSize(float size) {
        if (roleDescView != null) {
            // setTextSize(float) treats the size as scaled pixels (sp).
            roleDescView.setTextSize(size);
        }
    }
}
