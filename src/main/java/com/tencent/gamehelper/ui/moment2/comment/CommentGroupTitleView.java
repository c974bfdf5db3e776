/*
 * Comment header for the group-style title that shows avatar, nickname and role line built from
 * one CommonHeaderItem, plus an optional description line and a menu icon that opens an action
 * popup for the current comment. bind() creates the popup helper and sets the description's
 * visibility for types 4 and 3, and setComment() fills the header. A menu click needs both to have
 * run.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;

public class CommentGroupTitleView extends CommentSectionView<CommentItem> implements View.OnClickListener {

    @BindView(R.id.comment_title_group_avatar)
    protected ComAvatarViewGroup mIvAvatar;
    @BindView(R.id.comment_title_group_name)
    protected ComNickNameGroup mNickNameGroup;
    @BindView(R.id.comment_title_role_group)
    protected ComRoleDescGroup mTvGroup;
    @BindView(R.id.comment_title_group_menu)
    protected ImageView mIvMenu;
    @BindView(R.id.comment_title_group_desc)
    protected TextView mTvDesc;
    private CommentActionPopup menuHelper;
    private CommentItem comment;

    public CommentGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_title_group_view, this, true);
        ButterKnife.bind(this);
        mIvMenu.setOnClickListener(this);
    }

    @Override
    public void bind(Activity activity, CommentContext feed) {
        super.bind(activity, feed);
        menuHelper = new CommentActionPopup(activity, feed);

        // Only types 4 and 3 change the description's visibility; for any other type it stays as
        // the layout or an earlier bind left it.
        if (feed.type == 4) {
            mTvDesc.setVisibility(VISIBLE);
        } else if (feed.type == 3) {
            mTvDesc.setVisibility(GONE);
        }
    }

    public void setComment(CommentItem comment) {


        this.comment = comment;

        // One header item built from the author and gameId feeds all three header widgets, so they
        // all show the same user.
        CommonHeaderItem item = CommonHeaderItem.createItem(comment.user, comment.gameId);
        mIvAvatar.bind(getContext(),item);
        mNickNameGroup.bind(getContext(),item);
        // Set after the bind call so that this 16.0 size, with unit argument 1, is the one that
        // stays in place.
        mNickNameGroup.setNickNameSizeWithUnit(1, 16.0F);
        mTvGroup.bind(getContext(),item);
        if (feed.type == 4) {
            mTvDesc.setText(comment.timeDesc);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.comment_title_group_menu) {
            menuHelper.show(comment);
        }
    }

}
