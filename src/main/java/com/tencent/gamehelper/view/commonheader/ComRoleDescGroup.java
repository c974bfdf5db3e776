/*
 * Shows a role name and a role description with a divider between them, each only when it belongs
 * to the account's current game. Both are hidden in a gather game unless a subclass overrides
 * isNotGatherGame. The layout comes from getLayoutId, chosen by the configured game id, and is
 * inflated in the constructor. Each setter updates the shared divider from the other view, and
 * bind recomputes it last so that it shows only when both texts are visible.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.commonheader.cf.RoleGameIconView;

public class ComRoleDescGroup extends RelativeLayout implements CommonHeaderBinder {

  private TextView roleNameView;
  protected TextView roleDescView;
  private RoleGameIconView roleGameIconView;
  private View divider;

  public ComRoleDescGroup(Context context) {
    this(context, null);
  }

  public ComRoleDescGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ComRoleDescGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Calls the overridable getLayoutId from the constructor, which GameRoleDescGroup relies on.
    LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    findViews();
  }

  public boolean isNotGatherGame() {
    return !GameManager.getInstance().isGatherGame();
  }

  @Override
  public void bind(Context context, CommonHeaderItem item) {
    // A vest value of 1 passes an empty role name, which hides it.
    if (item.vest == 1) {
      setRoleName("", item.gameId);
    } else {
      setRoleName(item.roleName, item.gameId);
    }
    // Must run after setRoleName, which sets the description's visibility from the gather check
    // alone; this call then applies the text and game checks.
    setRoleDesc(item.roleDesc, item.gameId);
    if (divider != null && roleDescView != null && roleNameView != null) {
      // The divider shows only between two visible texts; for example, a name with no description
      // hides it.
      if (roleNameView.getVisibility() == VISIBLE && roleDescView.getVisibility() == VISIBLE) {
        divider.setVisibility(VISIBLE);
      } else {
        divider.setVisibility(GONE);
      }
    }
    bindGameIcon(item);
  }

  public void bindGameIcon(CommonHeaderItem item) {
    if (item != null && roleGameIconView != null) {
      roleGameIconView.setItem(item);
    }
  }

  public void findViews() {
    roleNameView = findViewById(R.id.role_name);
    divider = findViewById(R.id.divider);
    roleDescView = findViewById(R.id.role_desc);
    roleGameIconView = findViewById(R.id.tv_rolegameicon);
  }

  public int getLayoutId() {
    // Game id 1001 selects a separate layout, and every other id uses the common one.
    return GameConfig.getInstance().getGameId() == 1001 ? R.layout.cf_common_role_desc
        : R.layout.common_role_desc;
  }

  public void setRoleDesc(String roleDesc, int gameId) {
    if (roleDescView != null) {
      if (TextUtils.isEmpty(roleDesc)) {
        roleDescView.setVisibility(View.GONE);
      } else {
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        // Shown only for a positive gameId equal to the current game's id; with no current game,
        // or gameId 0, it is hidden.
        if (gameId > 0 && game != null && gameId == game.f_gameId) {
          roleDescView.setVisibility(View.VISIBLE);
          roleDescView.setText(roleDesc);
        } else {
          roleDescView.setVisibility(View.GONE);
        }
      }
      // In a gather game the description is always hidden.
      if (!isNotGatherGame()) {
        roleDescView.setVisibility(GONE);
      }
      if (divider != null) {
        // Here the divider follows the name's visibility, and bind adjusts it again afterwards.
        if (roleNameView.getVisibility() == View.VISIBLE) {
          divider.setVisibility(View.VISIBLE);
        } else {
          divider.setVisibility(View.GONE);
        }
      }
    }
  }

  public void setRoleDescForCurrentGame(String roleDesc) {
    GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
    // Passes 0 when there is no current game, which setRoleDesc treats as a mismatch, so the text
    // is hidden.
    setRoleDesc(roleDesc, game != null ? game.f_gameId : 0);
  }

  public void setRoleName(String roleName, int gameId) {
    if (roleNameView != null) {
      if (TextUtils.isEmpty(roleName)) {
        roleNameView.setVisibility(View.GONE);
      } else {
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameId > 0 && game != null && gameId == game.f_gameId) {
          roleNameView.setVisibility(View.VISIBLE);
          roleNameView.setText(roleName);
        } else {
          roleNameView.setVisibility(View.GONE);
        }
      }
      // In a gather game the role name is always hidden; here the description's visibility depends
      // only on isNotGatherGame().
      if (!isNotGatherGame()) {
        roleNameView.setVisibility(GONE);
      }
      roleDescView.setVisibility(isNotGatherGame() ? VISIBLE : GONE);
      if (divider != null) {
        // Here the divider follows the description view instead of the name.
        if (roleDescView != null && roleDescView.getVisibility() == View.VISIBLE) {
          divider.setVisibility(View.VISIBLE);
        } else {
          divider.setVisibility(View.GONE);
        }
      }
    }
  }

  public void setRoleDescViewSize(float size) {
    if (roleDescView != null) {
      roleDescView.setTextSize(size);
    }
  }

  public void setRoleDescColor(int color) {
    if (roleDescView != null) {
      roleDescView.setTextColor(color);
    }
  }

  public void setRoleDescSizeWithUnit(int unit, float size) {
    if (roleDescView != null) {
      roleDescView.setTextSize(unit, size);
    }
  }

  public void setRoleNameMaxWidth(int width) {
    if (roleNameView != null) {
      roleNameView.setMaxWidth(width);
    }
  }

  public void setDescMaxWidth(int width) {
    if (roleDescView != null) {
      roleDescView.setMaxWidth(width);
    }
  }
}
