/*
 * Turns integer row types 1 to 7 into views in three steps. createView inflates and trims the
 * layout for a type, bindView attaches the activity, the ContextWrapper and sometimes the shared
 * MsgDispatcher, and updateView fills in the feed data. bindView and updateView switch on
 * entryItem.type and cast the view, so the view passed in must have been created for that same
 * type. Unknown types get a plain View, and binding it does nothing.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.section.ArticlePhotoView;
import com.tencent.gamehelper.ui.moment.section.ArticleTextView;
import com.tencent.gamehelper.ui.moment.section.ArticleVideoView;
import com.tencent.gamehelper.ui.moment.section.AttachSimpleView;
import com.tencent.gamehelper.ui.moment.section.CommentSimpleView;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;

/**
 * 资讯view工厂，根据类型创建view并做绑定
 */
public class FeedViewFactory {

    private Activity activity;
    private LayoutInflater inflater;
    private ContextWrapper contextWrapper;
    /**
     * One dispatcher shared by every type 4 and type 5 view this factory binds.
     */
    private MsgDispatcher commentHelper;
    /**
     * Pixel sizes read from dimension resources; type 4 uses their sum as its left padding.
     */
    private int contentPadding;
    private int shiftMargin;

    public FeedViewFactory(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;
        inflater = LayoutInflater.from(this.activity);
        commentHelper = new MsgDispatcher();
        contentPadding = activity.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        shiftMargin = activity.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml_old);
    }

    public View createView(int type, ViewGroup parent) {
        View view;
        switch (type) {
            case 1:
                view = inflateView(R.layout.feed_article_text_elem_old, parent);
                break;
            case 2:
                view = inflateView(R.layout.feed_article_photo_elem_old, parent);
                break;
            case 3:
                view = inflateView(R.layout.feed_article_video_elem_old, parent);
                break;
            case 4:
                view = inflateView(R.layout.feed_article_cover_elem, parent);
                // Width and height of -1 are MATCH_PARENT. Left padding is contentPadding plus
                // shiftMargin, for example 16 + 8 = 24 px, and the right padding is contentPadding
                // alone.
                view.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
                view.setPadding(contentPadding + shiftMargin, 0, contentPadding, 0);
                break;
            case 5:
                // Inflated without a parent, so the layout params of the XML root are not applied.
                // Only the title child stays visible.
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, null);
                FeedItemView itemView = (FeedItemView) view;
                for (int i = 0; i < itemView.getChildCount(); i ++) {
                    View child = itemView.getChildAt(i);
                    if (child.getId() == R.id.feed_title) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
                break;
            case 6:
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, null);
                itemView = (FeedItemView) view;
                // Bottom padding is removed, and only the attachment and comment children stay
                // visible.
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
                for (int i = 0; i < itemView.getChildCount(); i ++) {
                    View child = itemView.getChildAt(i);
                    int id = child.getId();
                    if (id == R.id.feed_attach || id == R.id.feed_comment) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
                break;
            case 7:
                // The full item view with all children, inflated against the parent, with bottom
                // padding set to 0.
                view = inflateView(R.layout.feed_item_view, parent);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
                break;
            default:
                // Unknown types get an empty View, which bindView and updateView then skip.
                view = new View(activity);
                break;
        }
        return view;
    }

    public void bindView(View view, FeedItem item, CommentEntry entryItem) {
        // Each cast here throws ClassCastException if the view was created for a different type.
        switch (entryItem.type) {
            case 1:
                ArticleTextView textView = (ArticleTextView) view;
                textView.bindContext(activity, contextWrapper);
                break;
            case 2:
                ArticlePhotoView photoView = (ArticlePhotoView) view;
                photoView.bindContext(activity, contextWrapper);
                break;
            case 3:
                ArticleVideoView videoView = (ArticleVideoView) view;
                videoView.bindContext(activity, contextWrapper);
                break;
            case 4:
                ContentArticleView contentView = (ContentArticleView) view;
                // Type 4 gets its data here, because updateView has no case for it, so its content
                // is set only at bind time.
                contentView.bind(activity, commentHelper, contextWrapper);
                contentView.bindData(item);
                break;
            case 5:
                FeedItemView titleItemView = (FeedItemView) view;
                TitleSimpleView title = (TitleSimpleView) titleItemView.findViewById(R.id.feed_title);
                title.init(activity, commentHelper, contextWrapper);
                // Type 5 also gets its title data only here; updateView leaves it unchanged.
                title.bindData(item);
                break;
            case 6:
                FeedItemView itemView = (FeedItemView) view;
                itemView.bind(activity, contextWrapper);
                break;
            case 7:
                FeedItemView fullView = (FeedItemView) view;
                fullView.bind(activity, contextWrapper);
                break;
            default:
                break;
        }
    }

    public void updateView(View view, FeedItem item, CommentEntry entryItem) {
        switch (entryItem.type) {
            case 1:
                ArticleTextView textView = (ArticleTextView) view;
                textView.bindFeed(item, entryItem);
                break;
            case 2:
                ArticlePhotoView photoView = (ArticlePhotoView) view;
                photoView.bindFeed(item, entryItem);
                break;
            case 3:
                ArticleVideoView videoView = (ArticleVideoView) view;
                videoView.bindFeed(item, entryItem);
                break;
            case 6:
                FeedItemView itemView = (FeedItemView) view;
                // The attachment and comment children are found by id on each update; createView
                // left them visible for this type.
                AttachSimpleView attach = (AttachSimpleView) itemView.findViewById(R.id.feed_attach);
                CommentSimpleView comment = (CommentSimpleView) itemView.findViewById(R.id.feed_comment);
                attach.bindData(item);
                comment.bindData(item);
                break;
            case 7:
                FeedItemView fullView = (FeedItemView) view;
                fullView.bindFeed(item);
                break;
            default:
                break;
        }
    }

    private View inflateView(int resId, ViewGroup parent) {
        // With a parent, its layout params are used without attaching the view; with null, the
        // root's XML layout params are dropped.
        return parent == null ? inflater.inflate(resId, null) : inflater.inflate(resId, parent, false);
    }
}
