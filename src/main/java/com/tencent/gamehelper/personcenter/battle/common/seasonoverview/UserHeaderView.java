/*
 * Builds a user header view from a UserHeaderInfo. The constructor inflates the layout, finds the
 * avatar, name, area name and grade icon views, and binds the info once, loading both images
 * through the shared ImageLoader.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.CircleImageView;

public class UserHeaderView implements HeaderViewProvider {

    private Context context = null;

    private View rootView = null;

    private CircleImageView avatarView;

    private TextView userNameView;

    private TextView earNameView;

    private ImageView gradeIconView;

    private UserHeaderInfo info = null;

    /**
     * The info object is read only during construction, so later changes to it do not reach the
     * view.
     */
    public UserHeaderView(Context context, UserHeaderInfo info) {
        this.context = context;
        this.info = info;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the caller must attach getView's result; context must be
        // non-null here.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_battle_ov_main_header_view, null, false);
        avatarView = rootView.findViewById(R.id.user_avatar);
        userNameView = rootView.findViewById(R.id.tv_user_name);
        earNameView = rootView.findViewById(R.id.tv_ear_name);
        gradeIconView = rootView.findViewById(R.id.iv_grade_level);
        bindData();
    }

    private void bindData() {
        // A null info leaves the layout's default contents.
        if (this.info != null) {
            userNameView.setText(info.userName);
            earNameView.setText(info.earName);
            ImageLoader.getInstance().displayImage(info.avatarUrl, avatarView);
            ImageLoader.getInstance().displayImage(info.gradeIconUrl, gradeIconView);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
