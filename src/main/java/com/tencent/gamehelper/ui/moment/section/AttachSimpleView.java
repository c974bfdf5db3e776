/*
 * Footer of a feed item: it shows time, relation, like count, comment count and forward count, and
 * handles the actions for those three buttons. bindContext must run before any binding. It sets
 * the message center and builds a CommentContext with a CommentActionHelper, which bindItem and
 * the comment button use. A like goes to the adapter listener and plays a one-shot animation. A
 * comment opens the input box, and a forward opens SubmitMomentActivity. The static helpers pick
 * the cover, name and text to forward, and for type 7 items they use the forwarded feed.
 */
package com.tencent.gamehelper.ui.moment.section;

import com.tencent.gamehelper.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment.model.ButtonForm;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class AttachSimpleView extends SectionView<FeedItem> implements View.OnClickListener, MsgListener {
    @BindView(R.id.feed_attach_time)
    TextView mTvTime;
    @BindView(R.id.feed_attach_relation)
    TextView mTvRelation;
    @BindView(R.id.feed_attach_like)
    TextView mTvLike;
    @BindView(R.id.feed_attach_comment)
    TextView mTvComment;
    @BindView(R.id.feed_attach_forward)
    TextView mTvForward;

    private FeedItem feedItem;
    private CommentContext commentHelper;
    private CommentActionHelper forwardHelper;
    private ContextWrapper contextWrapper;
    private SubscriptionRegistry msgCenter2;
    /**
     * The inflating context is kept because the forward action casts it to Activity, so this view
     * must be created with an Activity context.
     */
    private Context context;

    public AttachSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feed_attach_simple_view, this, true);
        ButterKnife.bind(this);
        mTvLike.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvForward.setOnClickListener(this);
    }

    /**
     * Must be called before bindData or bindItem, since commentHelper is created only here.
     */
    public void bindContext(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        commentHelper = new CommentContext();
        commentHelper.listener = contextWrapper.commentListener;
        forwardHelper = new CommentActionHelper(context, commentHelper);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        // A new SubscriptionRegistry is built for each message center set, and it subscribes this
        // view to MSG_TEST.
        msgCenter2 = new SubscriptionRegistry(this.msgCenter);
        msgCenter2.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void bindData(FeedItem item) {
        bindItem(item, 1);
    }

    // type 1 refreshes everything, 2 only likes and forwards, 3 only comments
    @Override
    public void bindItem(FeedItem item, int type) {
        feedItem = item;
        // The comment helper is pointed at this feed on every bind, so the comment input acts on
        // the current item.
        commentHelper.setFeedAndOwner(item.f_feedId, item.f_userId);
        mTvTime.setText(feedItem.f_timeDesc);
        mTvRelation.setText(feedItem.f_relDesc);
        if (type == 1 || type == 2) {
            bindLikeState(feedItem);
        }
        if (type == 1 || type == 3) {
            bindCommentCount(feedItem);
        }
    }

    private void bindLikeState(FeedItem feedItem) {
        mTvLike.setText(feedItem.f_likeTotal);
        mTvForward.setText(feedItem.f_forwardTotal);

        // Any nonzero f_isLike shows the highlighted like icon.
        int like = feedItem.f_isLike;
        int imageId = R.drawable.skin_feed_like;
        if (like != 0) {
            imageId = R.drawable.skin_feed_like_on;
        }
        // The icon comes through SkinManager, so it follows the current skin.
        Drawable drawable = SkinManager.getDrawable(getContext(), imageId);
        mTvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void bindCommentCount(FeedItem feedItem) {
        mTvComment.setText(feedItem.f_commentTotal);
    }

    /**
     * The animation plays only when the item reads as not yet liked, and only if the layout has
     * the animation view with an AnimationDrawable.
     */
    void playLikeAnimation(FeedItem feedItem) {
        final ImageView imageView = (ImageView) findViewById(R.id.feed_attach_like_ani);
        if (imageView == null) {
            return;
        }

        if (feedItem.f_isLike == 0) {
            Drawable drawable = imageView.getDrawable();
            imageView.setVisibility(VISIBLE);
            if (drawable instanceof AnimationDrawable) {
                final AnimationDrawable animation = (AnimationDrawable)drawable;
                animation.start();
                int duration = 0;
                // The total length is the sum of every frame's duration, e.g. 10 frames of 40 ms
                // make 400 ms.
                for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                    duration += animation.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(INVISIBLE);
                    }
                }, duration + 50);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feed_attach_like) {
            // The like is sent to the adapter listener before the animation check reads f_isLike.
            contextWrapper.adapterListener.onFeedLike(feedItem);
            playLikeAnimation(feedItem);
        } else if (id == R.id.feed_attach_comment) {
            forwardHelper.showInput(feedItem.f_feedId);
        }  else if (id == R.id.feed_attach_forward) {
            SubmitMomentActivity.startForwardMoment((Activity) context, getCoverIcon(feedItem), getFeedName(feedItem), getFeedText(feedItem), feedItem.f_feedId, 0);
        }
    }

    @Override
    public void onMessage(MsgId msgId, Object param) {
        switch (msgId) {
            case MSG_TEST: {

                break;
            }
        }
    }

    /**
     * Type 2 uses the first photo thumbnail if there is one, type 3 the video thumbnail and type 6
     * the button icon. Type 7 uses the forwarded feed's cover, and every other type, or a type 7
     * item with no forwarded feed, keeps f_icon.
     */
    public static String getCoverIcon(FeedItem item) {
        String image = item.f_icon;
        switch (item.f_type) {
            case 2: {
                // contentForm must match the type; a different class there makes the cast throw.
                PhotoForm content = (PhotoForm) item.contentForm;
                if (content.thumbnail != null && content.thumbnail.size() > 0) {
                    image = content.thumbnail.get(0);
                }
                break;
            }
            case 3: {
                VideoForm content = (VideoForm) item.contentForm;
                image = content.thumbnail;
                break;
            }
            case 6: {
                ButtonForm content = (ButtonForm) item.contentForm;
                image = content.icon;
                break;
            }
            case 7: {
                // a forwarded feed shows the original feed's cover
                if (item.forwardFeed != null) {
                    // The recursion follows chains of forwards until it reaches a non-forward feed
                    // or a missing forwardFeed.
                    image = getCoverIcon(item.forwardFeed);
                }
                break;
            }
        }
        return image;
    }

    public static String getFeedName(FeedItem item) {
        // For type 7 the forwarded feed's name is used, or the item's own when forwardFeed is null.
        return 7 == item.f_type && item.forwardFeed != null ? item.forwardFeed.f_name : item.f_name;
    }

    public static String getFeedText(FeedItem item) {
        // For type 7 the forwarded feed's text is used, or the item's own when forwardFeed is null.
        return 7 == item.f_type && item.forwardFeed != null ? item.forwardFeed.f_text : item.f_text;
    }
}
