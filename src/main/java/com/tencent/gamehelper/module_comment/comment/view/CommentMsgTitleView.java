/*
 * Renders the title row for a CommentMsg. It inflates the shared title layout, fills the
 * CommonLeftView header from the message, hides the likes counter and opens the author's profile
 * when the avatar is tapped. bind must run before a tap so that commentMsg is set.
 * setActionContext must also be called first, because the profile is opened with that context.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentMsgTitleView extends CommentBaseView<CommentMsg> implements View.OnClickListener {
    private Context context;

    /**
     * Used only to open the profile in onClick; it stays null until setActionContext is called.
     */
    private Context actionContext;
    CommonLeftView headerView;

    private CommentMsg commentMsg;

    public CommentMsgTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setActionContext(Context actionContext) {
        this.actionContext = actionContext;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.module_comment_title_view, this, true);
        headerView = (CommonLeftView) findViewById(R.id.common_header_view);
    }

    @Override
    void bindPresenter(CommentConfig infoId) {
    }

    public void bind(CommentMsg data) {
        commentMsg = data;
        CommonHeaderItem item = CommonHeaderItem.createItem(data);
        headerView.bind(context, item);
        headerView.getAvatarView().setOnClickListener(this);
        // A message title never shows a likes counter, though the inflated layout contains one.
        findViewById(R.id.comment_likes).setVisibility(GONE);
        final StringBuilder extraInfo = new StringBuilder();
        if (!TextUtils.isEmpty(data.f_roleName)) {
            extraInfo.append(data.f_roleName).append(" ");
        }
        if (!TextUtils.isEmpty(data.f_areaName)) {
            extraInfo.append(data.f_areaName).append(" ");
        }

        if (!TextUtils.isEmpty(data.f_serverName)) {
            extraInfo.append(data.f_serverName).append(" ");
        }

        extraInfo.append(data.f_roleJob);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Within this class only the avatar is given this listener, so the nickname test matches
        // only if other code registers it.
        if (v == headerView.getAvatarView() || v == headerView.getNickNameView()) {
            // The header item is rebuilt from the message last passed to bind.
            CommonHeaderItem item = CommonHeaderItem.createItem(commentMsg);
            ComAvatarViewGroup.openProfile(actionContext, item);
        }
    }
}
