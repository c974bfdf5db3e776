/*
 * Turns the like or forward list and the comment threads of a feed into SpannableStringBuilder
 * text, with spans from the SpanFactory on each clickable piece such as names, bodies, icons and
 * counts. The icon spans and the reply and colon strings are created once in the constructor and
 * reused for every build. buildComments walks the comments and their nested replyList recursively,
 * joining entries with a shrunken double newline. Each comment is assembled from small builders
 * for the reply mark, nicknames, VIP and level icons, the reply and colon text, and the
 * emoji-formatted body.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.LikeItem;
import com.tencent.gamehelper.view.SkinDrawableSpan;

import java.util.List;

/**
 * feed点赞、转发与评论文本构建
 */
public class FeedTextBuilder
{

    private Context context;
    private SpanFactory callback;
    /**
     * These span instances are shared by every string this builder produces. The like and forward
     * spans use skin drawables built with 0 and a 3dp pixel value, and the reply span aligns to
     * the baseline.
     */
    private final ImageSpan likeSpan;
    private final ImageSpan forwardSpan;
    private final ImageSpan replySpan;


    private final String replyText;      // 回复
    private final String ellipsisText;   // 。。。
    private final String colonText;      // ：
    private final String moreText;       // 查看更多

    /**
     * Pixel size used for both the width and the height of emoji in comment bodies.
     */
    private final int emojiSize;

    public FeedTextBuilder(Context context, SpanFactory callback)
    {
        this.context = context;
        this.callback = callback;

        likeSpan = new SkinDrawableSpan(this.context, R.drawable.skin_feed_like, 0, DensityUtil.dipToPx(this.context, 3.0F));
        forwardSpan = new SkinDrawableSpan(this.context, R.drawable.skin_feed_forward, 0, DensityUtil.dipToPx(this.context, 3.0F));
        replySpan = new ImageSpan(this.context, R.drawable.feed_reply, ImageSpan.ALIGN_BASELINE);

        colonText = this.context.getString(R.string.feed_title_colon);
        ellipsisText = this.context.getString(R.string.feed_ellipsis);
        replyText = this.context.getString(R.string.feed_title_reply);
        moreText = this.context.getString(R.string.feed_title_more);

        emojiSize = (int) this.context.getResources().getDimension(R.dimen.feed_emoji_size);
    }

    /**
     * The layout is one icon placeholder space, then names joined by '、', then an optional count
     * suffix. type 1 selects the like icon and like-count string, and any other value selects the
     * forward ones. Example: two likers and totalCount "5" give ' A、B' plus the count string
     * formatted with "5", because 5 > 2.
     */
    public SpannableStringBuilder buildLikeSpans(List<LikeItem> likeList, String totalCount, int type)
    {
        SpannableStringBuilder likeSpans = new SpannableStringBuilder();
        // The single space is the character the icon span covers; setSpan over 0..1 needs at least
        // one character to exist.
        likeSpans.append(" ");
        likeSpans.setSpan(type==1?likeSpan:forwardSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int i = 0; i < likeList.size(); i++)
        {
            LikeItem likeItem = likeList.get(i);
            if (i > 0)
            {
                likeSpans.append("、");
            }

            final String likeUserName = likeItem.name;

            // The range is computed before the append, so it covers exactly the appended name.
            int start = likeSpans.length();
            int end = start + likeUserName.length();

            likeSpans.append(likeUserName);
            likeSpans.setSpan(callback.createLikeSpan(likeItem), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The count defaults to size+1, so when totalCount is not a long the suffix is still
        // added. A parsed total equal to or below the list size suppresses it. The suffix is
        // formatted from the raw totalCount text, not from likeCount.
        long likeCount = likeList.size() + 1;

        if (JsonUtil.isLong(totalCount))
        {
            likeCount = JsonUtil.toLong(totalCount);
        }
        if (likeCount > likeList.size()) // more
        {
            // This local variable shadows the moreText field.
            String moreText = "";
            if(1 == type)
            {
                moreText = context.getString(R.string.feed_like_count, totalCount);
            }else {
                moreText = context.getString(R.string.feed_forward_count, totalCount);
            }
            int start = likeSpans.length();
            int end = start + moreText.length();

            likeSpans.append(moreText);
            likeSpans.setSpan(callback.createDefaultSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return likeSpans;
    }

    public SpannableStringBuilder buildComments(final List<CommentItem> commentList, final boolean abbrev, final boolean isFullShow)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        SpannableStringBuilder commentSpans = buildCommentList(commentList, abbrev, isFullShow);
        spans.append(commentSpans);

        return spans;
    }

    /**
     * Each reply list is appended right after its parent, preceded by a separator, so replies at
     * any depth flatten into one sequence. A separator goes before an entry only when the builder
     * already holds text, so a leading comment that builds to empty text adds none.
     */
    private SpannableStringBuilder buildCommentList(final List<CommentItem> commentList, final boolean abbrev, final boolean isFullShow)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        for (int i = 0; i < commentList.size(); i++)
        {
            CommentItem commentItem = commentList.get(i);
            if (spans.length() > 0)
            {
                spans.append(buildSeparator());
            }

            SpannableStringBuilder commentItemSpans = buildComment(commentItem, abbrev, isFullShow);
            if (commentItemSpans.length() > 0)
            {
                spans.append(commentItemSpans);
            }
            if (commentItem.replyList != null && commentItem.replyList.size() > 0)
            {
                spans.append(buildSeparator());
                commentItemSpans = buildCommentList(commentItem.replyList, abbrev, isFullShow);
                spans.append(commentItemSpans);

            }
        }
        return spans;
    }

    /**
     * Three cases follow from the ids. An author id of 0 gives empty text. A reply user id of 0,
     * or a reply aimed at the root comment when isFullShow is false, gives 'nick [vip][level]:
     * body'. A positive reply user id gives 'nick [vip][level] reply nick2 [vip][level]: body'. A
     * negative reply user id that matches neither earlier case also gives empty text. With abbrev,
     * the reply mark is prepended and the reply count appended.
     */
    public SpannableStringBuilder buildComment(final CommentItem commentItem,
                                               final boolean abbrev, /*简洁展开*/
                                               final boolean isFullShow /*是否显示所有的评论*/)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        if (commentItem.user.userId == 0)// 删除的评论
        {
        }
        else if ((commentItem.replyUser.userId == 0) || (!isFullShow && commentItem.replyCommentId != 0 && commentItem.replyCommentId == commentItem.rootCommentId)) //回复楼主 不处理
        {
            if (abbrev)
            {
                spans.append(buildReplyMark(commentItem));
            }
            spans.append(buildNickname(commentItem));
            spans.append(buildVipTips(commentItem, true));
            spans.append(buildLevel(commentItem, true));
            spans.append(getColonText());

            spans.append(buildContent(commentItem, abbrev));

            if (abbrev)
            {
                spans.append(buildReplyCount(commentItem));
            }
        }
        else if (commentItem.replyUser.userId > 0) // 回复人
        {
            if (abbrev)
            {
                spans.append(buildReplyMark(commentItem));
            }

            spans.append(buildNickname(commentItem));
            spans.append(buildVipTips(commentItem, true));
            spans.append(buildLevel(commentItem, true));
            spans.append(getReplyText());

            spans.append(buildReplyNickname(commentItem));
            spans.append(buildVipTips(commentItem, false));
            spans.append(buildLevel(commentItem, false));
            spans.append(getColonText());

            spans.append(buildContent(commentItem, abbrev));

            if (abbrev)
            {
                spans.append(buildReplyCount(commentItem));
            }
        }

        return spans;
    }

    /**
     * This variant leaves out the author part. The root-reply case always shrinks to the body
     * alone, whatever the full-show setting. A reply to another user gives 'reply nick2
     * [vip][level]: body'. The body is never shortened here.
     */
    public SpannableStringBuilder buildReplyComment(final CommentItem commentItem)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        if (commentItem.user.userId == 0)// 删除的评论
        {
        }
        else if ((commentItem.replyUser.userId == 0) || commentItem.replyCommentId != 0 && commentItem.replyCommentId == commentItem.rootCommentId) //回复楼主 不处理
        {
            spans.append(buildContent(commentItem, false));
        }
        else if (commentItem.replyUser.userId > 0) // 回复人
        {
            spans.append(getReplyText());
            spans.append(buildReplyNickname(commentItem));
            spans.append(buildVipTips(commentItem, false));
            spans.append(buildLevel(commentItem, false));
            spans.append(getColonText());
            spans.append(buildContent(commentItem, false));
        }
        return spans;
    }

    private SpannableStringBuilder buildNickname(final CommentItem commentItem)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        spans.append(commentItem.user.nickname);
        spans.setSpan(callback.createCommentSpan(commentItem), start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

    private SpannableStringBuilder buildReplyNickname(final CommentItem commentItem)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        spans.append(commentItem.replyUser.nickname);
        spans.setSpan(callback.createReplySpan(commentItem), start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

    /**
     * Emoji and links are formatted first, so the abbrev cut counts characters of the formatted
     * message. Example: a 55-character message becomes its first 40 characters, and one of exactly
     * 40 is kept whole; no ellipsis is added. Unlike the other builders, this one skips the span
     * when callback is null.
     */
    public SpannableStringBuilder buildContent(final CommentItem commentItem, boolean abbrev)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        CharSequence message = EmojiSpanBuilder.formatMessage(commentItem.text, commentItem.links,
                emojiSize, emojiSize);
        if (abbrev && message.length() >= 40)
        {
            message = message.subSequence(0, 40);
        }

        spans.append(message);

        if (callback != null)
        {
            spans.setSpan(callback.createCommentBodySpan(commentItem), start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spans;
    }

    /**
     * isUser picks the comment author or the reply target. A one-space placeholder carries the
     * factory's level icon only when the level string is non-empty; otherwise empty text is
     * returned.
     */
    private SpannableStringBuilder buildLevel(final CommentItem commentItem, final boolean isUser)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();

        final String level = isUser ? commentItem.user.level : commentItem.replyUser.level;
        if (!TextUtils.isEmpty(level))
        {
            spans.append(" ");
            spans.setSpan(callback.createLevelIcon(commentItem, isUser), start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spans;
    }

    /**
     * Same placeholder pattern as buildLevel, keyed on vipTips.
     */
    private SpannableStringBuilder buildVipTips(final CommentItem commentItem, final boolean isUser)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();

        final String vipTips = isUser ? commentItem.user.vipTips : commentItem.replyUser.vipTips;
        if (!TextUtils.isEmpty(vipTips))
        {
            spans.append(" ");
            spans.setSpan(callback.createVipIcon(commentItem, isUser), start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spans;
    }

    /**
     * The reply icon appears only when the reply user id is not 0, so top-level comments get empty
     * text even in abbreviated mode.
     */
    private SpannableStringBuilder buildReplyMark(final CommentItem commentItem)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        if (commentItem.replyUser.userId != 0)
        {
            spans.append(" ");
            spans.setSpan(replySpan, start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spans;
    }

    private String getReplyText()
    {
        return replyText;
    }

    private String getColonText()
    {
        return colonText;
    }

    /**
     * Two newlines shrunk to 5% of the text size start a new line while leaving only a thin gap
     * instead of a full blank line.
     */
    private SpannableStringBuilder buildSeparator()
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        String separator = "\n\n";
        int length = separator.length();
        spans.append(separator);
        spans.setSpan(new RelativeSizeSpan(0.05f), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

    /**
     * Shown only for a non-empty total other than "0". The two leading spaces stay outside the
     * span, so only the count and reply label are clickable. Example: replyTotal "3" gives '  3'
     * plus the reply label, spanned from index 2 to the end.
     */
    private SpannableStringBuilder buildReplyCount(final CommentItem commentItem)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(commentItem.replyTotal) && !"0".equals(commentItem.replyTotal))
        {
            String left = "  ";

            spans.append(left);
            spans.append(commentItem.replyTotal).append(getReplyText());
            spans.setSpan(callback.createUserSpan(), (int)left.length(), spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spans;
    }

}
