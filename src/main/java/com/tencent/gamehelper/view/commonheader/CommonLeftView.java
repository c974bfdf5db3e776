/*
 * Assembles the left side of a header: the avatar, name row, role line, extra line, a medal strip
 * and a comment time, found by id in the inflated common_left_view layout. bind hands the same
 * CommonHeaderItem to each child binder through bindAll. It then wires the name row and the medal
 * strip to open the user's profile, rebuilds the medal icons and shows the comment time. The other
 * methods forward sizes, colours and text to the child groups and skip any group the layout lacks.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;

/**
 * 包括左侧所有组件（头像，昵称框，角色描述，其他描述）
 */
public class CommonLeftView extends RelativeLayout implements CommonHeaderBinder {
  //========  控件 ========
  protected ComAvatarViewGroup avatarGroup;
  protected ComNickNameGroup nickNameGroup;
  protected ComRoleDescGroup roleDescGroup;
  private ComExtraDescGroup extraDescGroup;
  private LinearLayout medalContainer;
  private TextView commentTimeView;

  public CommonLeftView(Context context) {
    this(context, null);
  }

  public CommonLeftView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    findViews();
  }

  public void findViews() {
    avatarGroup = findViewById(R.id.common_avatar_view);
    nickNameGroup = findViewById(R.id.common_nickname_view);
    roleDescGroup = findViewById(R.id.common_role_desc);
    extraDescGroup = findViewById(R.id.common_extra_desc);
    medalContainer = findViewById(R.id.medal_container);
    commentTimeView = findViewById(R.id.comment_time);
  }

  public int getLayoutId() {
    return R.layout.common_left_view;
  }

  public ComNickNameGroup getNickNameGroup() {
    return nickNameGroup;
  }

  public ComRoleDescGroup getRoleDescGroup() {
    return roleDescGroup;
  }

  public ComExtraDescGroup getExtraDescGroup() {
    return extraDescGroup;
  }

  public ImageView getAvatarView() {
    // Reads the child's field directly; returns null when the layout has no avatar group.
    return avatarGroup != null? avatarGroup.avatarView : null;
  }

  public TextView getSupportTeamView(){
    return nickNameGroup != null? nickNameGroup.supportTeamView : null;
  }

  public TextView getNickNameView() {
    return nickNameGroup != null? nickNameGroup.nickNameView : null;
  }

  public void setAvatarSize(int width, int height) {
    if (avatarGroup != null) {
      avatarGroup.setAvatarSize(width,height);
    }
  }
  
  public void setAvatarFlag(boolean isCanClick) {
    if (avatarGroup != null) {
      avatarGroup.setAvatarClickable(isCanClick);
    }
  }

  public void setNickNameColor(int color) {
    if (nickNameGroup != null) {
      nickNameGroup.setNickNameColor(color);
    }
  }

  public void highlightNickName(int color, String highlightText) {
    if (nickNameGroup != null) {
      nickNameGroup.highlightText(color, highlightText);
    }
  }

  public void setNickName(String nickName) {
    if (nickNameGroup != null) {
      nickNameGroup.setNickName(nickName);
    }
  }

  public void setAvatarFrame(int resId) {
    if (avatarGroup != null) {
      avatarGroup.setBorderVisibility(resId);
    }
  }

  public void setNickNameMaxWidth(int width) {
    if (nickNameGroup != null) {
      nickNameGroup.setNickNameMaxWidth(width);
    }
  }

  public void setNickNameTextSize(int unit, float size) {
    if (nickNameGroup != null) {
      nickNameGroup.setNickNameSizeWithUnit(unit, size);
    }
  }

  public void setRoleNameMaxWidth(int width) {
    if (roleDescGroup != null) {
      roleDescGroup.setRoleNameMaxWidth(width);
    }
  }

  public void setRoleDescTextSize(int unit, float size) {
    if (roleDescGroup != null) {
      roleDescGroup.setRoleDescSizeWithUnit(unit, size);
    }
  }
  
  public void setOnlineLayoutVisibility(int visibility) {
    if (nickNameGroup != null) {
      nickNameGroup.setOnlineLayoutVisibility(visibility);
    }
  }

  public void setOnlineTimeVisibility(int visibility) {
    if (nickNameGroup != null) {
      nickNameGroup.setLevelVisibility(visibility);
    }
  }

  /** Shows or hides the extra description line. */
  public void setShowExtra(boolean show) {
    if (extraDescGroup != null) {
      extraDescGroup.setVisibility(show ? VISIBLE : GONE);
    }
  }

  public void setRoleName(String roleName) {
    if (roleDescGroup != null) {
      GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
      // Uses the current game's id, so the name passes ComRoleDescGroup's game check whenever a
      // current game exists; with none, 0 is passed and the name is hidden.
      roleDescGroup.setRoleName(roleName, game != null? game.f_gameId : 0);
    }
  }

  public void setRoleDesc(String roleDesc) {
    if (roleDescGroup != null) {
      roleDescGroup.setRoleDescForCurrentGame(roleDesc);
    }
  }

  @Override
  public void bind(Context context, CommonHeaderItem item) {
    if (item != null) {
      // bindAll skips null children, so a layout without one of these groups still binds.
      bindAll(context, item, avatarGroup, nickNameGroup, roleDescGroup, extraDescGroup);
      // setOnClickListener replaces any earlier listener, so rebinding does not stack handlers;
      // this one opens the profile route for this item's userId.
      nickNameGroup.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          HomePageFunction homePageFunction = new HomePageFunction();
          homePageFunction.url = "story://personCenter?userId=" + item.userId;
          homePageFunction.routeType = 10005;
          Jumper.jump(getContext(), homePageFunction);
        }
      });
      setCommentTime(item.descString);
      // Cleared first so that binding a new item does not keep the previous item's medals.
      medalContainer.removeAllViews();
      if (item.medals != null && item.medals.size() > 0){
        for(int i = 0; i < item.medals.size(); i++){
          ImageView imageView = new ImageView(getContext());
          AppContact.MedalInfo medalInfo = item.medals.get(i);
          // Each medal gets a 20dp by 20dp image, added in list order and filled asynchronously
          // from medalIcon.
          imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 20.0F), DensityUtil.dp2px(getContext(), 20.0F)));
          medalContainer.addView(imageView);
          ImageLoader.getInstance().displayImage(medalInfo.medalIcon, imageView);
        }
      }

      // Set even when there are no medals; it opens the same profile route as the name row.
      medalContainer.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          HomePageFunction homePageFunction = new HomePageFunction();
          homePageFunction.url = "story://personCenter?userId=" + item.userId;
          homePageFunction.routeType = 10005;
          Jumper.jump(getContext(), homePageFunction);
        }
      });
    }
  }

  /**
   * Binds each non-null binder with the same item, in argument order.
   */
  public void bindAll(Context context, CommonHeaderItem item, CommonHeaderBinder... binders) {
    for(CommonHeaderBinder binder: binders) {
      if (binder != null) {
        binder.bind(context, item);
      }
    }
  }

  private void setCommentTime(String timeStamp) {
    // descString is parsed as a number, and a value of 0 or less hides the time view. A positive
    // value goes to TimeUtils.formatRecent together with a yyyy-MM-dd formatter.
    long timeStampLong = NumberUtils.parseLong(timeStamp);
    if (timeStampLong > 0){
      String time = TimeUtils.formatRecent(timeStampLong, new SimpleDateFormat("yyyy-MM-dd"));
      commentTimeView.setVisibility(VISIBLE);
      commentTimeView.setText(time);
    } else {
      commentTimeView.setVisibility(GONE);
    }
  }
}
