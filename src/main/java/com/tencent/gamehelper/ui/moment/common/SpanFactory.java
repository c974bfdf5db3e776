/*
 * Builds the text spans used in a moment's comment and like lines, wiring each one to the same
 * Context and CommentContext. Like, comment, reply and default spans are CommentActionHandler
 * instances bound through attach, which also hands over the CommentActionHelper; topic, profile
 * and name spans bind themselves without it. Icon styles, name colour and name size are read from
 * resources once in the constructor and reused by every span created later. Only the five-argument
 * constructor sets wrapper and feed, which like, comment and reply spans pass on; setFeed replaces
 * feed for spans created afterwards.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.LikeItem;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class SpanFactory {
    private Context context;
    private CommentContext comment;
    private CommentActionHelper callback;
    private EmojiImageSpan.ImageSpanOptions vipIconStyle;
    private EmojiImageSpan.ImageSpanOptions levelIconStyle;
    private int nameTextSize;
    private int nameColor;
    private ContextWrapper wrapper;
    private FeedItem feed;

    public SpanFactory(Context context, CommentContext commentContext, CommentActionHelper action) {
        this.context = context;
        this.comment = commentContext;
        this.callback = action;

        // Both icon styles are sized from dimension resources, so every vip icon and every level
        // icon from this factory gets the same box.
        vipIconStyle = new EmojiImageSpan.ImageSpanOptions()
                .setErrorIcon(0)
                .setInline(true)
                .setWidth(context.getResources().getDimensionPixelSize(R.dimen.vip_width))
                .setHeight(context.getResources().getDimensionPixelSize(R.dimen.vip_height));

        levelIconStyle = new EmojiImageSpan.ImageSpanOptions()
                .setErrorIcon(0)
                .setInline(true)
                .setWidth(context.getResources().getDimensionPixelSize(R.dimen.level_width))
                .setHeight(context.getResources().getDimensionPixelSize(R.dimen.level_height));

        nameColor = ContextCompat.getColor(context, R.color.c5);
        nameTextSize = context.getResources().getDimensionPixelSize(R.dimen.t7);
    }


    /**
     * Same setup as the three-argument constructor, plus the wrapper and feed that like, comment
     * and reply spans receive.
     */
    public SpanFactory(Context context, CommentContext comment, CommentActionHelper callback, ContextWrapper wrapper, FeedItem feedItem) {
        this.context = context;
        this.comment = comment;
        this.callback = callback;
        this.wrapper = wrapper;
        this.feed = feedItem;

        vipIconStyle = new EmojiImageSpan.ImageSpanOptions()
                .setErrorIcon(0)
                .setInline(true)
                .setWidth(context.getResources().getDimensionPixelSize(R.dimen.vip_width))
                .setHeight(context.getResources().getDimensionPixelSize(R.dimen.vip_height));

        levelIconStyle = new EmojiImageSpan.ImageSpanOptions()
                .setErrorIcon(0)
                .setInline(true)
                .setWidth(context.getResources().getDimensionPixelSize(R.dimen.level_width))
                .setHeight(context.getResources().getDimensionPixelSize(R.dimen.level_height));

        nameColor = ContextCompat.getColor(context, R.color.c5);
        nameTextSize = context.getResources().getDimensionPixelSize(R.dimen.t7);
    }

    public BaseLinkSpan createDefaultSpan() {
        BaseLinkSpan span = new CommentActionHandler(3);
        // The cast is needed only because span is declared as BaseLinkSpan.
        attach((CommentActionHandler) span);
        return span;
    }

    public BaseLinkSpan createLikeSpan(LikeItem like) {
        // Unlike comment and reply name spans, the like span passes a null colour and 1, 1 instead
        // of 1, 2 as its numeric arguments.
        CommentActionHandler span = new CommentActionHandler(like.userId, null, like.jumpType, 1, 1, wrapper, feed);
        attach(span);
        return span;
    }

    /**
     * Affects only spans created after the call; spans already built keep the feed they were
     * constructed with.
     */
    public void setFeed(FeedItem feedItem) {
        this.feed = feedItem;
    }

    public BaseLinkSpan createCommentSpan(CommentItem comment) {
        CommentActionHandler span = new CommentActionHandler(comment.user.userId, comment.user.color, comment.user.jumpType, 1, 2, wrapper, feed);
        attach(span);
        return  span;
    }

    /**
     * Same as createCommentSpan but targets the replied-to user, so comment.replyUser must be
     * non-null.
     */
    public BaseLinkSpan createReplySpan(CommentItem comment) {
        CommentActionHandler span = new CommentActionHandler(comment.replyUser.userId, comment.replyUser.color, comment.replyUser.jumpType, 1, 2, wrapper, feed);
        attach(span);
        return  span;
    }

    public BaseLinkSpan createCommentBodySpan(CommentItem comment) {
        CommentActionHandler span = new CommentActionHandler(comment, 2);
        attach(span);
        return span;
    }

    public TopicLinkSpan createTopicSpan(TopicItem topic) {
        TopicLinkSpan span = new TopicLinkSpan(topic);
        span.bind(context, comment);
        return span;
    }

    public PersonLinkSpan createProfileSpan(long userId) {
        PersonLinkSpan span = new PersonLinkSpan();
        span.init(context, comment, userId);
        return span;
    }

    public EmojiImageSpan createVipIcon(CommentItem comment, boolean isUser) {
        // isUser picks the comment author when true or the replied-to user when false, for both
        // the tips and the URL suffix.
        String vipTips = isUser ? comment.user.vipTips : comment.replyUser.vipTips;
        String vipUrlSuffix = isUser ? comment.user.vidUrl : comment.replyUser.vidUrl;
        // An empty prefix yields an empty URL rather than the bare suffix; otherwise the two are
        // concatenated, so prefix p/ and suffix v1.png give p/v1.png. The icon is built with the
        // GameConfig context, not the factory's context.
        String vipUrl = TextUtils.isEmpty(this.comment.vidUrlPrefix) ? "" : this.comment.vidUrlPrefix + vipUrlSuffix;
        EmojiImageSpan icon = new EmojiImageSpan(GameConfig.getInstance().getContext(), vipUrl, vipTips, vipIconStyle);
        return icon;
    }

    public EmojiImageSpan createLevelIcon(CommentItem comment, boolean isUser) {
        String levelNum = isUser ? comment.user.level : comment.replyUser.level;
        // Level icons are addressed by level number: prefix L/ and level 5 give L/5.png, while an
        // empty prefix gives an empty URL. The tip text is always empty.
        String levelIconUrl = TextUtils.isEmpty(this.comment.levelUrlPrefix) ? "" : this.comment.levelUrlPrefix + levelNum + ".png";
        EmojiImageSpan levelIcon = new EmojiImageSpan(GameConfig.getInstance().getContext(), levelIconUrl, "", levelIconStyle);
        return levelIcon;
    }

    public UserLinkSpan createUserSpan() {
        UserLinkSpan span = new UserLinkSpan(nameColor, nameTextSize);
        span.bind(context, comment);
        return span;
    }

    /**
     * Common binding for CommentActionHandler spans, handing them the shared context, comment
     * context and action helper.
     */
    private void attach(CommentActionHandler span) {
        span.bind(context, comment, callback);
    }
}
