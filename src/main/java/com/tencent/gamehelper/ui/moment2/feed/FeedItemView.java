/*
 * A feed list row that stacks label, title, attachment, operation and comment sections around one
 * swappable content section. bind must run after the layout is inflated, since it looks the
 * sections up by id and hands each the activity, the context and one shared MsgDispatcher. render
 * or bindFeed must follow before clicks, playback or the view report, which read the stored
 * feedItem. render fills every section and asks needsContentRebuild whether the content section
 * built by FeedContentFactory can be reused. getCenterDistance measures where that content section
 * sits on screen, and setPlaying resumes its video or re-syncs its animated photo.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.CircleLabel;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.LabelSimpleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;
import com.tencent.gamehelper.ui.moment2.FeedBehaviorReporter;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.section.AttachSimpleView;
import com.tencent.gamehelper.ui.moment2.section.CommentSimpleView;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;
import com.tencent.gamehelper.ui.moment2.section.ContentVideoView;
import com.tencent.gamehelper.ui.moment2.section.OperateSimpleView;
import com.tencent.gamehelper.view.CircleImageView;

public class FeedItemView extends LinearLayout {
    private LabelSimpleView labelView;
    private TitleSimpleView titleView;
    private AttachSimpleView attachView;
    private CommentSimpleView commentView;
    private OperateSimpleView operateView;
    private ContentBaseView contentView;
    /**
     * One dispatcher per row, shared by all its sections and by every content view built for it.
     */
    private MsgDispatcher msgCenterModel;
    private Activity activity;
    private ContextWrapper contextWrapper;
    private LinearLayout feedContentLayout;
    private FeedContentFactory contentFactory;
    private FeedItem feedItem;
    /**
     * Read once in the constructor; getCenterDistance compares content positions against it.
     */
    private int screenHeight;
    private View dividerView;
    private LinearLayout circleSummaryLayout;
    private CircleImageView circleIconView;
    private TextView circleNameView;

    public FeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = ScreenUtil.getScreenHeight(context);
        msgCenterModel = new MsgDispatcher();
        contentFactory = new FeedContentFactory(context);
    }

    public void bind(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        labelView = (LabelSimpleView) findViewById(R.id.feed_label);
        titleView = (TitleSimpleView) findViewById(R.id.feed_title);
        attachView = (AttachSimpleView) findViewById(R.id.feed_attach);
        commentView = (CommentSimpleView) findViewById(R.id.feed_comment);
        operateView = (OperateSimpleView) findViewById(R.id.feed_operate);

        feedContentLayout = (LinearLayout) findViewById(R.id.feed_content_layout);
        dividerView = findViewById(R.id.feed_divider);

        circleSummaryLayout = (LinearLayout) findViewById(R.id.circle_summary_layout);
        circleIconView = (CircleImageView) findViewById(R.id.iv_circle_icon);
        circleNameView = (TextView) findViewById(R.id.tv_circle_name);

        labelView.setup(activity, msgCenterModel, contextWrapper);
        titleView.init(activity, msgCenterModel, contextWrapper);
        attachView.bind(activity, msgCenterModel, contextWrapper);
        operateView.bindData(activity, msgCenterModel, contextWrapper);
        commentView.bind(activity, msgCenterModel, contextWrapper);

        // Source type 3 gets no row click and no divider; any other source opens the single-moment
        // page on click.
        if (contextWrapper.sourceType != 3) {
            setOnClickListener(clickListener);
        } else {
            setDividerVisible(false);
        }
    }

    public void bindFeed(FeedItem model) {
        render(model, true);
        // Runs after render because the report reads the feedItem field, which render sets last.
        FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_view);
    }

    public void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void render(FeedItem model, boolean showInteraction) {
        labelView.bindData(model);
        titleView.bindData(model);
        attachView.bindData(model);
        operateView.bindData(model);
        bindCircleSummary(model);

        // updateView in FeedViewFactory passes false, which hides both the comment and operate
        // sections.
        if (showInteraction) {
            // commentItems must not be null; an empty list hides the comment section.
            if (model.commentItems.size() > 0) {
                commentView.setVisibility(View.VISIBLE);
                commentView.bindData(model);
            } else {
                commentView.setVisibility(View.GONE);
            }
            operateView.bindData(model);
        } else {
            commentView.setVisibility(View.GONE);
            operateView.setVisibility(View.GONE);
        }

        // The old content view is removed and the new one inserted at the same index, so the
        // section keeps its place among its siblings; if no child has the feed_content id,
        // indexOfChild gives -1 and addView with -1 appends at the end.
        if (needsContentRebuild(model)) {
            View oldChild = findViewById(R.id.feed_content);
            int i = feedContentLayout.indexOfChild(oldChild);
            feedContentLayout.removeView(oldChild);
            contentView = contentFactory.createContent(model);
            // Reusing the id lets the next rebuild find this view again with findViewById.
            contentView.setId(R.id.feed_content);
            contentView.bind(activity, msgCenterModel, contextWrapper);
            feedContentLayout.addView(contentView, i);
        }
        // Data is bound on every render, whether the view was rebuilt or reused.
        contentView.bindData(model);
        // Stored last so that needsContentRebuild above compared against the previous item, not
        // this one.
        feedItem = model;
    }

    private void bindCircleSummary(FeedItem model) {
        // CircleLabel.getForm decides whether the item shows a circle; a null label hides the
        // summary.
        CircleLabel label = model != null ? CircleLabel.getForm(model) : null;
        if (label != null) {
            circleSummaryLayout.setVisibility(VISIBLE);
            // The label rides on the tag, so the listener opens the circle shown now; the book id
            // comes from the feedItem field at click time.
            circleSummaryLayout.setTag(label);
            ImageLoader.getInstance().displayImage(label.icon, circleIconView);
            circleNameView.setText(label.name);
            circleSummaryLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleLabel summary = (CircleLabel) v.getTag();
                    if (summary != null) {
                        CircleActivity.open(v.getContext(), summary.circleId);
                        EventReporter.reportBookEvent21540(contextWrapper.reportScene, summary.circleId, feedItem.bookId);
                    }
                }
            });
        } else {
            circleSummaryLayout.setVisibility(GONE);
        }
    }

    /**
     * True when there is no earlier item or its type differs. With equal types the view is reused
     * only when both have forwarded feeds of the same type: two type 7 items forwarding type 2
     * feeds give false, while two items with no forwarded feed give true and rebuild each time.
     */
    private boolean needsContentRebuild(FeedItem newItem) {
        boolean result = true;
        if (feedItem == null || feedItem.f_type != newItem.f_type) {
            // do nothing
        } else {
            FeedItem oldForward = feedItem.forwardFeed;
            FeedItem newForward = newItem.forwardFeed;
            result = (oldForward == null || newForward == null || oldForward.f_type != newForward.f_type);
        }
        return result;
    }

    /**
     * Updates only the operate and comment sections for the given item and flag; the stored
     * feedItem and the content view are left unchanged.
     */
    public void bindWithFlag(FeedItem feedItem, int flag) {
        operateView.bindItem(feedItem, flag);
        if (feedItem.commentItems.size() > 0) {
            commentView.bindItem(feedItem, flag);
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    // Distance between the content's centre and the screen's centre, or -1 when the content is not fully on screen.
    public int getCenterDistance() {
        int centerDistance = -1;
        if (contentView != null) {
            // The content's top is this row's top in its parent plus the content layout's top plus
            // the section's top. Example: row top 500, layout top 60 and section top 40 give y0
            // 600; height 400 gives y1 1000 and centre 800, and on a 1920 screen the distance is
            // |960 - 800| = 160.
            int y0 = getTop() + feedContentLayout.getTop() + contentView.getTop();
            int y1 = y0 + contentView.getHeight();
            if (y0 >= 0 && y1 <= screenHeight) {
                int i = y0 + contentView.getHeight() / 2;
                int j = screenHeight / 2;
                centerDistance = Math.abs(j - i);
            }
        }
        return centerDistance;
    }

    /**
     * Needs render to have run, since it reads the feed id, topic and book id from feedItem; it
     * opens the single-moment page and sends two click reports.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            SingleMomentActivity.open(activity, contextWrapper.scene, contextWrapper.gameId, feedItem.f_feedId);
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
            EventReporter.reportFeedTopicClick(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        }
    };

    /**
     * Acts only when isPlay is true, and checks the item's own f_type rather than a forwarded one,
     * so type 7 items do nothing. Type 3 resumes a paused video; type 2 re-syncs the photo section
     * only when the gif_tag tag on the content view is Boolean.TRUE.
     */
    public void setPlaying(boolean isPlay) {
        if (feedItem.f_type == 3 && isPlay
                && contentView != null && contentView instanceof ContentVideoView) {
            ContentVideoView view = (ContentVideoView) contentView;
            view.resumeIfPaused();
        } else if (feedItem.f_type == 2 && isPlay
                && contentView != null && contentView instanceof ContentPhotoView) {
            Object tag = contentView.getTag(R.id.gif_tag);
            if (Boolean.TRUE.equals(tag)) {
                ContentPhotoView view = (ContentPhotoView) contentView;
                view.syncPhotoSection();
            }
        }
    }
}
