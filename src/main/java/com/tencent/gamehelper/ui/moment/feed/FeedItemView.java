package com.tencent.gamehelper.ui.moment.feed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.section.AttachSimpleView;
import com.tencent.gamehelper.ui.moment.section.CommentSimpleView;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentVideoView;
import com.tencent.gamehelper.ui.moment.section.LabelSimpleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;
import com.tencent.gamehelper.ui.moment2.FeedBehaviorReporter;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

/**
 * One feed row of the older layout (feed_item_view): label, title, content, attach bar and
 * comments. All sections share the row's MsgDispatcher; the content section is rebuilt only
 * when the feed's type changes.
 */
public class FeedItemView extends LinearLayout {
    private LabelSimpleView labelView;
    private TitleSimpleView titleView;
    private AttachSimpleView attachView;
    private CommentSimpleView commentView;
    private ContentBaseView contentView;
    private LinearLayout contentLayout;
    private View dividerView;
    private MsgDispatcher msgCenter;
    private FeedContentFactory contentFactory;
    private Activity activity;
    private ContextWrapper contextWrapper;
    private FeedItem feedItem;
    private int screenHeight;

    public FeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = ScreenUtil.getScreenHeight(context);
        msgCenter = new MsgDispatcher();
        contentFactory = new FeedContentFactory(context);
    }

    /**
     * Call once after inflation, before any render. The factory's trimmed rows (attach and comment
     * only) hide the other sections but keep them, so every section is found and bound.
     */
    public void bind(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;
        labelView = (LabelSimpleView) findViewById(R.id.feed_label);
        titleView = (TitleSimpleView) findViewById(R.id.feed_title);
        attachView = (AttachSimpleView) findViewById(R.id.feed_attach);
        commentView = (CommentSimpleView) findViewById(R.id.feed_comment);
        contentLayout = (LinearLayout) findViewById(R.id.feed_content_layout);
        dividerView = findViewById(R.id.feed_divider);

        labelView.setup(activity, msgCenter, contextWrapper);
        titleView.init(activity, msgCenter, contextWrapper);
        attachView.bindContext(activity, msgCenter, contextWrapper);
        commentView.bind(activity, msgCenter, contextWrapper);

        // In the single-moment page (sourceType 3) the row is not clickable and has no divider.
        if (contextWrapper.sourceType != 3) {
            setOnClickListener(clickListener);
        } else {
            setDividerVisible(false);
        }
    }

    public void bindFeed(FeedItem item) {
        render(item);
        FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, item, AppActionType.action_type_view);
    }

    public void render(FeedItem item) {
        labelView.bindData(item);
        titleView.bindData(item);
        attachView.bindData(item);
        bindComments(item, 1);
        if (contentView == null || feedItem == null || contentType(feedItem) != contentType(item)) {
            View old = contentView != null ? contentView : findViewById(R.id.feed_content);
            int index = contentLayout.indexOfChild(old);
            contentLayout.removeView(old);
            contentView = contentFactory.createContentView(item);
            contentView.setId(R.id.feed_content);
            contentView.bind(activity, msgCenter, contextWrapper);
            contentLayout.addView(contentView, index);
        }
        contentView.bindData(item);
        feedItem = item;
    }

    /** flag 1 refreshes likes and comments, 2 only likes and forwards, 3 only comments. */
    public void bindWithFlag(FeedItem item, int flag) {
        attachView.bindItem(item, flag);
        bindComments(item, flag);
    }

    private void bindComments(FeedItem item, int flag) {
        if (item.commentItems.size() > 0 || item.likeItems.size() > 0) {
            commentView.setVisibility(VISIBLE);
            commentView.bindItem(item, flag);
        } else {
            commentView.setVisibility(GONE);
        }
    }

    // A forward shows the forwarded feed's content, so its type decides the content section.
    private static int contentType(FeedItem item) {
        if (item.f_type == 7) {
            return item.forwardFeed == null ? 0 : 100 + item.forwardFeed.f_type;
        }
        return item.f_type;
    }

    public void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Distance between the content's centre and the screen's, or -1 when it is not fully shown. */
    public int getCenterDistance() {
        if (contentView == null) {
            return -1;
        }
        int top = getTop() + contentLayout.getTop() + contentView.getTop();
        int bottom = top + contentView.getHeight();
        if (top < 0 || bottom > screenHeight) {
            return -1;
        }
        return Math.abs(screenHeight / 2 - (top + contentView.getHeight() / 2));
    }

    /** Resumes a paused video when this row becomes the one playing. */
    public void setPlaying(boolean isPlay) {
        if (isPlay && contentView instanceof ContentVideoView) {
            ((ContentVideoView) contentView).resumePlayback();
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (feedItem != null) {
                SingleMomentActivity.open(activity, contextWrapper.scene, contextWrapper.gameId, feedItem.f_feedId);
                FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
            }
        }
    };
}
