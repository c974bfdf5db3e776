/*
 * Shows one reply message: a reply line built from the comment_reply string with the sender's
 * nickname, followed by the reply text, plus a summary title and a thumbnail loaded through
 * Universal Image Loader. setParams does nothing, so bindMessage is the only call this view needs.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;
import com.tencent.gamehelper.ui.information.comment.CommentParams;

public class CommentMsgContentView extends CommentBaseView<CommentMsg> {

    @BindView(R.id.textview_inner)
    TextView mTvReply;
    @BindView(R.id.thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.summary)
    TextView mTvSummary;

    private Context context;

    public CommentMsgContentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.message_content_view,
                this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setParams(CommentParams params) {

    }

    public void bindMessage(CommentMsg msg) {
        // append places the content directly after the formatted prefix, so any spacing between
        // them has to come from the comment_reply string.
        mTvReply.setText(context.getString(R.string.comment_reply, msg.f_nickname));
        mTvReply.append(msg.f_content);
        mTvSummary.setText(msg.f_title);
        // displayImage loads the image asynchronously into the ImageView, so the thumbnail can
        // appear after the text.
        ImageLoader.getInstance().displayImage(msg.f_thumbnail, mIvThumbnail);
    }
}
