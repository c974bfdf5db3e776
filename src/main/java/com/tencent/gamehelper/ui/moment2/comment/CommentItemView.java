/*
 * One comment row that finds its four child sections (title, content, reply, attach) by id and
 * drives them by context type. Types 3 and 5 use every section except reply, type 4 shows only the
 * title, and any other type uses all four. bind() must come first, because it looks up the
 * children and stores the context that setComment() branches on.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

public class CommentItemView extends LinearLayout {

    private Activity activity;
    private CommentBaseTitleView titleView;
    private CommentContentView contentView;
    private CommentReplyView replyView;
    private CommentAttachView attachView;

    private CommentContext feed;

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Activity activity, CommentContext feed) {
        this.activity = activity;
        this.feed = feed;
        // The children are looked up at bind time, so they must already be inflated inside this
        // layout with these ids; a missing id leaves a null field.
        titleView = findViewById(R.id.comment_title);
        contentView = findViewById(R.id.comment_content);
        replyView = findViewById(R.id.comment_reply);
        attachView = findViewById(R.id.comment_attach);
        if (this.feed.type == 3 || this.feed.type == 5) {
            titleView.bind(activity, feed);
            contentView.bind(activity, feed);
            replyView.setVisibility(GONE);
            attachView.bind(activity, feed);
        } else if (this.feed.type == 4) {
            //只显示标题
            titleView.bind(activity, feed);
            contentView.setVisibility(View.GONE);
            replyView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
        } else {
            titleView.bind(activity, feed);
            contentView.bind(activity, feed);
            replyView.bind(activity, feed);
            attachView.bind(activity, feed);
        }
    }

    public void setComment(CommentItem comment) {
        // Uses the same branching as bind(), so only the sections that were bound receive data and
        // hidden sections are never filled.
        if (feed.type == 3 || feed.type == 5) {
            titleView.setComment(comment);
            contentView.setComment(comment);
            attachView.setComment(comment);
        } else if (feed.type == 4) {
            titleView.setComment(comment);
        } else {
            titleView.setComment(comment);
            contentView.setComment(comment);
            replyView.setComment(comment);
            attachView.setComment(comment);
        }
    }


}
