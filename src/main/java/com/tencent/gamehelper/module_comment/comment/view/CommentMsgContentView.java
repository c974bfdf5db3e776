/*
 * Content block of a comment message row. It shows a reply line, built from a label formatted with
 * the sender's nickname and followed by the message text. It also shows the source title as a
 * summary and a thumbnail image.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;

public class CommentMsgContentView extends CommentBaseView<CommentMsg> {

    TextView contentText;

    ImageView thumbnail;

    TextView summaryText;

    private Context context;

    public CommentMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.module_message_content_view, this, true);
        contentText = (TextView) findViewById(R.id.textview_inner);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        summaryText = (TextView) findViewById(R.id.summary);
    }

    /**
     * Needs nothing from the presenter and exists only to satisfy CommentBaseView.
     */
    @Override
    public void bindPresenter(CommentConfig presenter) {

    }

    public void setMessage(CommentMsg message) {
        // The label resource is formatted with f_nickname, and the content is then appended after
        // it in the same view.
        contentText.setText(context.getString(R.string.comment_reply, message.f_nickname));
        contentText.append(message.f_content);

        summaryText.setText(message.f_title);

        // The image loader fetches f_thumbnail and fills the ImageView when it is ready.
        ImageLoader.getInstance().displayImage(message.f_thumbnail, thumbnail);
    }
}
