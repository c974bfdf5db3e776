/*
 * Shows an avatar header with a user name, a VIP badge and a team corner badge on top of what
 * ComAvatarViewGroup binds. initViews finds the parent's views first and then this layout's extra
 * views. bind lets the parent fill the avatar, sets the VIP badge through ComNickNameGroup's
 * shared helper, hides the inherited sexView when a VIP tip is present, and then loads the corner
 * image.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;

/**
 *描述:头像 + 昵称
 */
public class InfoUserHeaderGroup extends ComAvatarViewGroup {

    protected TextView userNameView;
    private ImageView vipView;
    private ImageView avatarTeamTypeView;   //选手头像战队标志

    public InfoUserHeaderGroup(Context context) {
        super(context);
    }

    public InfoUserHeaderGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoUserHeaderGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_avatar_user_name_view;
    }

    @Override
    protected void initViews() {
        // The parent's lookups run first. The three lookups here add the name, team-corner and VIP
        // views from this class's layout.
        super.initViews();
        userNameView = (TextView) findViewById(R.id.user_name);
        avatarTeamTypeView = (ImageView)findViewById(R.id.avatar_teamType);
        vipView = (ImageView) this.findViewById(R.id.vip_view);
    }

    public View getAvatarView() {
        return avatarView;
    }

    /**
     * Despite its name, this only sets the user name text and makes it visible; no image is
     * loaded.
     */
    public void loadAvatar(String userName) {
        userNameView.setText(userName);
        userNameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Context context, CommonHeaderItem item) {
        super.bind(context, item);
        // The VIP badge is set from the item's vipTip and avatar through the static helper shared
        // with ComNickNameGroup.
        ComNickNameGroup.bindVipView(this.context, vipView, item.vipTip, item.avatar, false);
        // This runs after super.bind, so a non-empty VIP tip hides the sexView even if the parent
        // has just shown it.
        if (!TextUtils.isEmpty(item.vipTip)) {
            sexView.setVisibility(View.GONE);
        }

        setCornerImage(item.corner);
    }

    public void setCornerImage(String url) {
        // The corner badge is hidden for a null or empty url. Otherwise it is shown and the image
        // is loaded asynchronously with Universal Image Loader, using the app's default display
        // options.
        avatarTeamTypeView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, avatarTeamTypeView, MyImageLoader.getDefaultDisplayOptions());
        }
    }
}
