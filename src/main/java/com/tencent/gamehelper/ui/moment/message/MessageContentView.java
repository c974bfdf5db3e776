/*
 * Shows the body of one notification row: the reply part, the moment summary and a thumbnail.
 * bindPage prepares the image loader options and has to run before bindData. bindData reads a
 * FeedMsg filled by MessageAdapter.parseItems and chooses the reply display by f_type and the
 * thumbnail source by type. The message-center hooks are empty, so this view reacts to no
 * dispatched messages.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedMsg;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.section.SectionView;

public class MessageContentView extends SectionView<FeedMsg>
        implements MsgListener {

    /**
     * Kept for resources and strings in bindData.
     */
    private Context context;

    @BindView(R.id.textview_inner)
    TextView mTvReply;

    @BindView(R.id.thumbnail)
    ImageView mIvThumbnail;

    @BindView(R.id.summary)
    TextView mTvSummary;

    @BindView(R.id.video_tag)
    View mVideoTag;

    private DisplayImageOptions displayOptions;

    public MessageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The layout is inflated into this view before ButterKnife.bind, so the bound ids can be
        // found.
        LayoutInflater.from(context).inflate(
                R.layout.message_content_view, this, true);

        ButterKnife.bind(this);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
    }

    @Override
    public void onMessage(MsgId msgId, Object eventExt) {
    }

    public void bindPage(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        // Loading, an empty URI and a failure all show the same placeholder, with memory and disc
        // caching on.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.def_link)
                .showImageForEmptyUri(R.drawable.def_link)
                .showImageOnFail(R.drawable.def_link)
                .build();
    }

    @Override
    public void bindData(FeedMsg msg) {
        // When the layout has an outer text view, it is always hidden for messages.
        View v = findViewById(R.id.textview_outer);
        if (v != null)
            v.setVisibility(View.GONE);

        // f_type 1 shows only an icon; setBounds is needed because setCompoundDrawables draws with
        // the drawable's own bounds.
        if (msg.f_type == 1) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.comment_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvReply.setCompoundDrawables(drawable, null, null, null);
            mTvReply.setText("");
        } else if (msg.f_type == 2 || msg.f_type == 3 || msg.f_type == 4) {
            mTvReply.setCompoundDrawables(null, null, null, null);
            mTvReply.setText("");

            // Emoji spans are drawn square at the feed_emoji_size dimension.
            int size = (int)context.getResources().getDimension(R.dimen.feed_emoji_size);
            CharSequence commentSpanText = EmojiSpanBuilder.formatMessage(msg.f_text, msg.f_links, size, size);
            if (msg.f_replyRoleId > 0) {
                mTvReply.append(context.getString(R.string.comment_reply, msg.f_name));
            }
            // Keeps append from getting a null span result.
            if (commentSpanText == null) {
                commentSpanText = "";
            }

            mTvReply.append(commentSpanText);
        }

        // The summary prefers text from the content form and falls back to the moment text that
        // the adapter copied in.
        CharSequence summary = FeedContentFactory.extractText(msg.contentForm);
        if (TextUtils.isEmpty(summary)) {
            summary = msg.f_momentText;
        }
        mTvSummary.setText(summary);

        // Types 3 and 5 take the thumbnail from the video form and show the video tag, and a null
        // form gives an empty VideoForm. Other types use the thumbnail parsed from the moment
        // content.
        if (msg.type == 3 || msg.type == 5) {
            VideoForm videoForm = msg.contentForm == null? new VideoForm(): (VideoForm)msg.contentForm;
            ImageLoader.getInstance().displayImage(videoForm.thumbnail, mIvThumbnail, displayOptions);
            mVideoTag.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(msg.f_thumbnail, mIvThumbnail, displayOptions);
            mVideoTag.setVisibility(View.GONE);
        }
    }
}
