/*
 * ButterKnife-style binder for CommentGroupTitleView: the constructor looks up the avatar,
 * nickname, role, menu and description views by id and casts each one to its field type. unbind()
 * clears all five fields and the target.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;

public class CommentGroupTitleView_ViewBinding<T extends CommentGroupTitleView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentGroupTitleView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is absent from the inflated layout or has another
    // type, and the error names the field, so layout edits must keep these ids and types.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.comment_title_group_avatar, "field 'mIvAvatar'", ComAvatarViewGroup.class);
    target.mNickNameGroup = Utils.findRequiredViewAsType(source, R.id.comment_title_group_name, "field 'mNickNameGroup'", ComNickNameGroup.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.comment_title_role_group, "field 'mTvGroup'", ComRoleDescGroup.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.comment_title_group_menu, "field 'mIvMenu'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.comment_title_group_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mIvAvatar = null;
    target.mNickNameGroup = null;
    target.mTvGroup = null;
    target.mIvMenu = null;
    target.mTvDesc = null;
    this.target = null;
  }

}
