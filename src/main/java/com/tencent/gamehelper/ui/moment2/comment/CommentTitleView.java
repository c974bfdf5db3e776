/*
 * Header row of a comment: avatar, nickname, server text, an optional description, medal icons and
 * a menu button. The constructor inflates the layout into this view and binds the annotated
 * fields. bind, run with a CommentContext, creates the action popup and sets the description's
 * visibility by type. setComment fills the views from a CommentItem and keeps it for the menu, so
 * tapping the menu shows the popup for the last comment passed to setComment.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DeviceUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.personhomepage.view.MedalDescPopup;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

/**
 * 评论头部可见视图
 */
public class CommentTitleView extends CommentSectionView<CommentItem> implements View.OnClickListener {

    @BindView(R.id.comment_title_avatar)
    protected ComAvatarViewGroup mIvAvatar;
    @BindView(R.id.comment_title_name)
    protected ComNickNameGroup mNickNameGroup;
    @BindView(R.id.comment_title_server)
    protected TextView          mTvServer;
    @BindView(R.id.comment_title_menu)
    protected ImageView         mIvMenu;
    @BindView(R.id.comment_title_desc)
    protected TextView          mTvDesc;
    @BindView(R.id.medal_container)
    LinearLayout                medalContainer;

    private CommentActionPopup actionPopup;
    /**
     * Last item given to setComment; while it is null, CommentActionPopup.show returns without
     * showing anything.
     */
    private CommentItem                                          commentItem;

    public CommentTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_title_view, this, true);
        // Binding must follow inflation because the lookups search this view's children. Required
        // lookups throw when a view is missing, so the fields are non-null after this line.
        ButterKnife.bind(this);
        mIvMenu.setOnClickListener(this);
    }

    /**
     * Creates the popup that onClick shows, so this must run before the menu can be tapped. Type 4
     * shows the description line, which setComment fills with the time text. Type 3 hides it. Other
     * types keep the layout's visibility.
     */
    @Override
    public void bind(Activity activity, CommentContext ctx) {
        super.bind(activity, ctx);
        // A fresh popup is built on each bind, so it holds the current activity and context.
        actionPopup = new CommentActionPopup(activity, ctx);
        if (ctx.type == 4) {
            mTvDesc.setVisibility(View.VISIBLE);
            // game 107 uses a compact header layout
            if (GameConfig.getInstance().getGameId() == 107) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDesc.getLayoutParams();
                layoutParams.topMargin = DeviceUtils.dp2px(getContext(), 12);
                layoutParams.rightMargin = DeviceUtils.dp2px(getContext(), 18);
                mTvDesc.setLayoutParams(layoutParams);
            }
        }  else if (ctx.type == 3) {
            mTvDesc.setVisibility(View.GONE);
        }
    }

    public void setComment(CommentItem info) {
        // A null info leaves the previous item and the views unchanged.
        if (info == null) {
            return;
        }
        this.commentItem = info;
        // The avatar and nickname groups share one header item built from the comment's user and
        // game.
        CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(info.user, info.gameId);
        mIvAvatar.bind(getContext(), commonHeaderItem);
        mNickNameGroup.bind(getContext(), commonHeaderItem);
        mNickNameGroup.setNickNameSizeWithUnit(1, 16);
        mTvServer.setText(info.user.desc);

        // The time text is written only for type 4, the type that bind makes visible.
        if(feed.type == 4){
            mTvDesc.setText(info.timeDesc);
        }

        // Clearing first keeps medals from piling up when the same view is rebound to another
        // comment.
        medalContainer.removeAllViews();
        if (commentItem.user != null && commentItem.user.medalInfos != null && commentItem.user.medalInfos.size() > 0) {
            for(int i = 0; i < commentItem.user.medalInfos.size(); i++) {
                final AppContact.MedalInfo medalInfo = commentItem.user.medalInfos.get(i);
                ImageView itemMedal = new ImageView(getContext());
                itemMedal.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dp2px(getContext(), 20), DeviceUtils.dp2px(getContext(), 20)));
                medalContainer.addView(itemMedal);
                // The icon loads asynchronously into the view that has just been added to the
                // container.
                ImageLoader.getInstance().displayImage(medalInfo.medalIcon, itemMedal);
                // medalInfo is final, so each listener captures its own iteration's medal. An
                // empty description makes the tap do nothing.
                itemMedal.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(medalInfo.medalDesc)) {
                            new MedalDescPopup(getContext(), medalInfo.medalDesc).show(view);
                        }
                    }
                });
            }
        }

        // Runs on every setComment; it only assigns fixed values, so repeating it changes nothing
        // further.
        adjustLayout();
    }

    private void adjustLayout() {
        // game 107 uses a compact header layout
        if (GameConfig.getInstance().getGameId() == 107) {
            mTvServer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNickNameGroup.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dp2px(getContext(), 8);
            mNickNameGroup.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mIvMenu.getLayoutParams();
            layoutParams2.topMargin = DeviceUtils.dp2px(getContext(), 8);
            mIvMenu.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_title_menu) {
            actionPopup.show(commentItem);
        }
    }
}
