/*
 * Builds and fills the rows of a feed detail list from a numeric type. createView inflates the row
 * for a type, bindView wires it to the activity, the context and one MsgDispatcher shared by every
 * row from this factory, and updateView pushes a feed and a CommentEntry into it. bindView and
 * updateView switch on entry.type and cast the view to the class they expect for that number.
 * Types 1 to 3 and 7 accept either of two same-named view classes from different packages.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.section.ArticlePhotoView;
import com.tencent.gamehelper.ui.moment.section.ArticleTextView;
import com.tencent.gamehelper.ui.moment.section.ArticleVideoView;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;
import com.tencent.gamehelper.ui.moment2.section.AttachSimpleView;

public class FeedViewFactory {
    private Activity activity;
    private LayoutInflater inflater;
    private MsgDispatcher msgCenterModel;
    private ContextWrapper contextWrapper;

    /**
     * Pixel sizes read once from resources and used as padding for type 4 and type 7 rows.
     */
    private int contentPadding;
    private int shiftMarginLeft;
    private int contentMarginTop;

    public FeedViewFactory(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;
        inflater = LayoutInflater.from(this.activity);
        msgCenterModel = new MsgDispatcher();

        contentPadding = activity.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        shiftMarginLeft = activity.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml);
        contentMarginTop = activity.getResources().getDimensionPixelSize(R.dimen.feed_content_mt);
    }

    public View createView(int type, ViewGroup parent) {
        View view = null;
        switch (type) {
            case 1:
                view = inflateLayout(R.layout.feed_article_text_elem, parent);
                break;
            case 2:
                view = inflateLayout(R.layout.feed_article_photo_elem, parent);
                break;
            case 3:
                view = inflateLayout(R.layout.feed_article_video_elem, parent);
                break;
            case 4:
                view = inflateLayout(R.layout.feed_article_cover_elem, parent);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the cover fills the list width
                // at its natural height; its left padding adds shiftMarginLeft to contentPadding,
                // so 16 and 8 give 24 px.
                view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                view.setPadding(contentPadding + shiftMarginLeft, contentMarginTop, contentPadding, 0);
                break;
            case 5:
                // Inflated with no root, so the layout's root layout parameters are dropped,
                // unlike rows built through inflateLayout with a parent.
                view = LayoutInflater.from(this.activity).inflate(R.layout.view_title_simple_view, null);
                break;
            case 6:
                view = LayoutInflater.from(this.activity).inflate(R.layout.view_attach_simple_view, null);
                break;
            case 7:
                view = inflateLayout(R.layout.feed_item_view2, parent);
                // Keeps the layout's padding on three sides and sets the bottom to contentPadding.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), contentPadding);
                break;
            default:
                // Any unknown type gets an empty View.
                view = new View(activity);
                break;
        }
        return view;
    }

    /**
     * Set-up step that runs before updateView. For each class pair the instanceof test picks the
     * moment-package class and otherwise casts to the moment2 class, which throws
     * ClassCastException for any other view.
     */
    public void bindView(View v, FeedItem feed, CommentEntry entry) {
        switch (entry.type) {
            case 1:
                if (v instanceof ArticleTextView) {
                    ((ArticleTextView) v).bindContext(activity, contextWrapper);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticleTextView) v).bindContext(activity, contextWrapper);
                }
                break;
            case 2:
                if (v instanceof ArticlePhotoView) {
                    ((ArticlePhotoView) v).bindContext(activity, contextWrapper);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticlePhotoView) v).bindContext(activity, contextWrapper);
                }
                break;
            case 3:
                if (v instanceof ArticleVideoView) {
                    ((ArticleVideoView) v).bindContext(activity, contextWrapper);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticleVideoView) v).bindContext(activity, contextWrapper);
                }
                break;
            // Types 4 and 5 get their data here, since updateView has no case for them.
            case 4: {
                ContentArticleView view = (ContentArticleView) v;
                view.bind(activity, msgCenterModel, contextWrapper);
                view.bindData(feed);
            }
            break;
            case 5: {
                TitleSimpleView view = (TitleSimpleView) v;
                view.init(activity, msgCenterModel, contextWrapper);
                view.bindData(feed);
            }
            break;
            // The attachment view is only wired here; its data comes in updateView.
            case 6: {
                AttachSimpleView view = (AttachSimpleView) v;
                view.bind(activity, msgCenterModel, contextWrapper);
            }
            break;
            case 7: {
                if (v instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) v).bind(activity, contextWrapper);
                } else {
                    ((FeedItemView) v).bind(activity, contextWrapper);
                }
            }
        }
    }

    /**
     * Refreshes the data of a view that has already passed through bindView; types 4 and 5 and
     * unknown numbers are skipped.
     */
    public void updateView(View v, FeedItem feed, CommentEntry entry) {
        switch (entry.type) {
            case 1:
                if (v instanceof ArticleTextView) {
                    ((ArticleTextView) v).bindFeed(feed, entry);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticleTextView) v).bind(feed, entry);
                }
                break;
            case 2:
                if (v instanceof ArticlePhotoView) {
                    ((ArticlePhotoView) v).bindFeed(feed, entry);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticlePhotoView) v).bind(feed, entry);
                }
                break;
            case 3:
                if (v instanceof ArticleVideoView) {
                    ((ArticleVideoView) v).bindFeed(feed, entry);
                } else {
                    ((com.tencent.gamehelper.ui.moment2.section.ArticleVideoView) v).bind(feed, entry);
                }
                break;
            case 6: {
                AttachSimpleView view = (AttachSimpleView) v;
                view.bindData(feed);
            }
            break;
            // The older row takes bindWithFlag with flag 2; the moment2 row re-renders with
            // showInteraction false, which hides its comment and operate sections.
            case 7: {
                if (v instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) v).bindWithFlag(feed, 2);
                } else {
                    ((FeedItemView) v).render(feed, false);
                }
            }
            break;
        }
    }

    /**
     * With a parent, the layout is inflated with attachToRoot false, so the parent's layout
     * parameters are applied without adding the view to that parent.
     */
    private View inflateLayout(int layoutId, ViewGroup parent) {
        return parent == null ? inflater.inflate(layoutId, null) : inflater.inflate(layoutId, parent, false);
    }
}
