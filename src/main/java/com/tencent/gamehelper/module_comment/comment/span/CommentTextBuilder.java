/*
 * Turns a list of comments into one styled text block. Each comment becomes a user-name span, an
 * optional reply-target span and a content span, all made by SpanFactory. Comments are joined by a
 * shrunken double newline, and a look-more link can be added at the end. The label strings are
 * read once from resources in the constructor and reused for every build.
 */
package com.tencent.gamehelper.module_comment.comment.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;

import java.util.List;

public class CommentTextBuilder {

    private final String titleColon;
    private final String replyLabel;
    private final String lookMore;
    private Context context;
    private SpanFactory spanFactory;

    private final String dropUpLabel;

    public CommentTextBuilder(Context context, SpanFactory spanFactory) {
        this.spanFactory = spanFactory;
        this.context = context;

        titleColon = this.context.getString(R.string.comment_feed_title_colon);
        replyLabel = this.context.getString(R.string.comment_feed_title_reply);
        lookMore = this.context.getString(R.string.comment_look_more);
        dropUpLabel = this.context.getString(R.string.comment_drop_up_comment);
    }

    public SpannableStringBuilder build(List<Comment> data, boolean expandState) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildComments(data));
        // expandState only controls whether the trailing more link is appended.
        if (expandState) {
            builder.append(buildMoreLink());
        }
        return builder;
    }

    private SpannableStringBuilder buildComments(List<Comment> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < data.size(); i++) {
            Comment comment = data.get(i);
            // Whether a separator is added depends only on whether earlier text exists, so none
            // comes before the first non-empty comment.
            if (builder.length() > 0) {
                builder.append(buildSeparator());
            }
            SpannableStringBuilder string = buildComment(comment);
            if (string.length() > 0) {
                builder.append(string);
            }
        }
        return builder;
    }

    private SpannableStringBuilder buildSeparator() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int length = "\n\n".length();
        builder.append("\n\n");
        // Scaling the two newlines to 0.22 of normal size makes the gap between comments much
        // smaller than a full blank line.
        builder.setSpan(new RelativeSizeSpan(0.22f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private SpannableStringBuilder buildComment(Comment comment) {
        if (comment == null) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A comment with no sub-reply id is top-level and is rendered as name, colon, content.
        if (TextUtils.isEmpty(comment.f_subReplyCommentId)) {
            builder.append(comment.f_userName).append(titleColon).append(comment.f_content);
            int start = 0;
            int end = comment.f_userName.length() + start;
            // For example, the name Ann with a one-character colon and the content hi gives
            // Ann:hi, with the user span over 0 to 3 and the content span over 4 to 6.
            builder.setSpan(spanFactory.createUserSpan(comment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end + titleColon.length();
            end = builder.length();
            builder.setSpan(spanFactory.createContentSpan(comment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A reply whose f_replyUserId is not positive produces empty text, and buildComments
            // skips it.
            if (comment.f_replyUserId > 0) {
                builder.append(comment.f_userName).
                        append(replyLabel).
                        append(comment.f_replyNickName).
                        append(titleColon).
                        append(comment.f_content);
                // 第1个昵称
                int start = 0;
                // For example, Ann, a two-character reply label, Bo and a one-character colon put
                // the second name span over 5 to 7, and the content runs from 8 to the end.
                int end = comment.f_userName.length() + start;
                builder.setSpan(spanFactory.createUserSpan(comment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // "回复"文字没点击效果
                start = end + replyLabel.length();
                // 第2个昵称
                end = comment.f_replyNickName.length() + start;
                // A minimal Comment carrying only the reply target's ids, vest and jump type lets
                // the factory build a user span for the second name.
                Comment replyTo = new Comment();
                replyTo.f_roleId = comment.f_replyRoleId;
                replyTo.f_userId = comment.f_replyUserId+"";
                replyTo.f_vest = comment.f_replyVest;
                replyTo.f_jumpType = comment.f_replyJumpType;
                builder.setSpan(spanFactory.createUserSpan(replyTo), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end + titleColon.length();
                end = builder.length();
                builder.setSpan(spanFactory.createContentSpan(comment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private SpannableStringBuilder buildMoreLink() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildSeparator());
        // The start is taken after the separator, so only the label itself is clickable.
        int start = builder.length();
        int end = start + lookMore.length();
        builder.append(lookMore);
        builder.setSpan(spanFactory.createMoreSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
