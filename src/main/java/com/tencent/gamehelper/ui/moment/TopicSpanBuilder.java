/*
 * Builds feed body text in which the names of the feed's topics become spans from the SpanFactory.
 * The text can be prefixed with an @author span that links to the author's profile.
 * highlightTopics works through the topics in list order, each searched for in the text after the
 * previous match. It copies the plain text between matches and spans only the first match of each
 * topic.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.common.EmojiSpan;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.TopicItem;

import java.util.List;

/**
 * feed文本与话题高亮构建
 */
public class TopicSpanBuilder
{

    private Context context;
    private SpanFactory callback;
    protected EmojiSpan.Options topicStyle;

    public TopicSpanBuilder(Context context, SpanFactory callback)
    {
        this.context = context;
        this.callback = callback;

        topicStyle = new EmojiSpan.Options().setSizeRes(R.dimen.t5)
                .setDefaultRes(R.drawable.moment_hot).setMarginRight(DensityUtil.dipToPx(context, 2.0F));
    }

    /**
     * 构建feed文本
     */
    public SpannableStringBuilder buildFeedText(final TextView tvFeedText, final CharSequence text, final FeedItem feedItem)
    {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        // Empty text yields an empty builder, and the corner step is skipped too; the corner step
        // also runs only when a TextView is passed.
        if (!TextUtils.isEmpty(text))
        {
            if (tvFeedText != null)
            {
                spans.append(buildCornerMark(tvFeedText, feedItem));
            }

            spans.append(buildTopicText(text, feedItem));
        }
        return spans;
    }

    /**
     * 构建带@作者的feed文本
     */
    public SpannableStringBuilder buildFeedTextWithAuthor(final TextView tvFeedText, final CharSequence text, final FeedItem feedItem)
    {
        // Unlike buildFeedText, this method has no empty-text check, so the author prefix is
        // always attempted. feedItem must be non-null because buildTopicText reads its topicItems.
        SpannableStringBuilder spans = new SpannableStringBuilder();
        spans.append(buildAuthorName(feedItem));

        if (tvFeedText != null)
        {
            spans.append(buildCornerMark(tvFeedText, feedItem));
        }

        spans.append(buildTopicText(text, feedItem));
        return spans;
    }

    /**
     * 构建角标
     */
    private SpannableStringBuilder buildCornerMark(final TextView tvFeedText, final FeedItem feedItem)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        if (feedItem != null && !TextUtils.isEmpty(feedItem.f_corner))
        {
            String corner = feedItem.f_corner;
            if (corner == null || corner.trim().startsWith("http"))
            {
                spans.append("");
            }
        }

        return spans;
    }

    /**
     * 构建话题text
     */
    private SpannableStringBuilder buildTopicText(final CharSequence text, final FeedItem feedItem) {
        // Both feedItem and its topicItems list must be non-null here.
        return highlightTopics(text, feedItem.topicItems);
    }

    /**
     * 构建高亮话题
     */
    public SpannableStringBuilder highlightTopics(final CharSequence text, final List<TopicItem> topics) {
        // Topics are matched in list order against the text left after the previous match. So a
        // topic that appears before an earlier-listed topic's match is not highlighted, and each
        // topic is spanned at most once. Example: for text 'a #X# b #Y#' and topics [#Y#, #X#],
        // #Y# matches and remaining becomes empty. The loop then stops, and #X# stays plain.
        SpannableStringBuilder spans = new SpannableStringBuilder();
        CharSequence remaining = text;
        for (int i = 0; i < topics.size() && !TextUtils.isEmpty(remaining); i++) {
            TopicItem topicItem = topics.get(i);
            String topicName = topicItem.name;
            if (!TextUtils.isEmpty(topicName)) {
                // Topics with empty names are skipped, and a topic with no match leaves remaining
                // unchanged for the next one.
                int index = TextUtils.indexOf(remaining, topicName);
                if (index >= 0) {
                    CharSequence plainText = remaining.subSequence(0, index);
                    if (!TextUtils.isEmpty(plainText)) {
                        SpannableStringBuilder spanPlainText = new SpannableStringBuilder(plainText);
                        spans.append(spanPlainText);
                    }

                    SpannableStringBuilder spanTopic = new SpannableStringBuilder(topicName);
                    spanTopic.setSpan(callback.createTopicSpan(topicItem), 0, topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spans.append(spanTopic);
                    remaining = remaining.subSequence(index + topicName.length(), remaining.length());
                }
            }
        }

        // remaining部分
        if (!TextUtils.isEmpty(remaining))
        {
            // The text after the last match is appended as plain text, or the whole text when
            // nothing matched.
            SpannableStringBuilder spanPlainText = new SpannableStringBuilder(remaining);
            spans.append(spanPlainText);
        }

        return spans;
    }

    /**
     * 构建作者姓名
     */
    private SpannableStringBuilder buildAuthorName(final FeedItem feedItem)
    {
        int start = 0;
        SpannableStringBuilder spans = new SpannableStringBuilder();
        // The author prefix appears only with a non-empty name. Its span also covers the '@' and
        // links to f_userId.
        if (feedItem != null && !TextUtils.isEmpty(feedItem.f_name))
        {
            String authorName = "@" + feedItem.f_name;
            spans.append(authorName);
            spans.setSpan(callback.createProfileSpan(feedItem.f_userId), start, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spans;
    }

}
