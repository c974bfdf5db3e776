/*
 * Builds a header that compares two users side by side. The constructor inflates one layout, looks
 * up the avatar, name, ear-name and grade-icon views for the left and right sides, and then fills
 * each side from its UserHeaderInfo. Names are set directly, and both images on each side load
 * asynchronously through the shared ImageLoader. Callers get the finished view from getView. The
 * data is bound once, in the constructor.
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

/**
 * 对比双人头部视图
 * <p>
 * 左侧与右侧分别展示两个用户的头像、名称和段位图标。
 */
public class CompareHeaderView implements HeaderViewProvider {

    private Context context;
    private View headerView;

    private CircleImageView avatarView;
    private TextView nameText;
    private TextView earText;
    private ImageView gradeIcon;
    private CircleImageView compareAvatarView;
    private TextView compareNameText;
    private TextView compareEarText;
    private ImageView compareGradeIcon;

    /**
     * Either side may be null, and that side then keeps whatever the inflated layout shows by
     * default.
     */
    private UserHeaderInfo leftData;
    private UserHeaderInfo rightData;

    /**
     * 创建对比头部视图
     *
     * @param context   上下文
     * @param leftData  左侧用户信息
     * @param rightData 右侧用户信息
     */
    public CompareHeaderView(Context context, UserHeaderInfo leftData, UserHeaderInfo rightData) {
        this.context = context;
        this.leftData = leftData;
        this.rightData = rightData;
        // createHeader must run first, because bindData writes into the view fields it assigns.
        createHeader();
        bindData();
    }

    private void createHeader() {
        // Inflated with no parent, so layout_ attributes on the layout's root are ignored and the
        // container that later receives getView() sets its layout parameters.
        headerView = LayoutInflater.from(context).inflate(
                R.layout.layout_battle_ov_compare_header_view, null);

        avatarView = headerView.findViewById(R.id.user_avatar);
        nameText = headerView.findViewById(R.id.tv_user_name);
        earText = headerView.findViewById(R.id.tv_ear_name);
        gradeIcon = headerView.findViewById(R.id.iv_grade_level);
        compareAvatarView = headerView.findViewById(R.id.compare_user_avatar);
        compareNameText = headerView.findViewById(R.id.tv_compare_user_name);
        compareEarText = headerView.findViewById(R.id.tv_compare_ear_name);
        compareGradeIcon = headerView.findViewById(R.id.iv_compare_grade_level);
    }

    private void bindData() {
        if (leftData != null) {
            nameText.setText(leftData.userName);
            earText.setText(leftData.earName);
            // ImageLoader fetches these asynchronously, so the avatar and grade icon can appear
            // after the names.
            ImageLoader.getInstance().displayImage(leftData.avatarUrl, avatarView);
            ImageLoader.getInstance().displayImage(leftData.gradeIconUrl, gradeIcon);
        }
        if (rightData != null) {
            compareNameText.setText(rightData.userName);
            compareEarText.setText(rightData.earName);
            ImageLoader.getInstance().displayImage(rightData.avatarUrl, compareAvatarView);
            ImageLoader.getInstance().displayImage(rightData.gradeIconUrl, compareGradeIcon);
        }
    }

    @Override
    public View getView() {
        return headerView;
    }
}
