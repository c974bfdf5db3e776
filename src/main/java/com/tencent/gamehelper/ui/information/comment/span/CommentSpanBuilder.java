/*
 * Builds the styled text for a list of comments as one SpannableStringBuilder. buildComments joins
 * each comment's rendering with a shrunken blank-line separator and, on request, appends a
 * trailing "more" link. Each comment becomes "name colon content", or "name reply-label nickname
 * colon content" for a sub-reply. The CommentSpanFactory supplies the clickable spans for names,
 * content and the more link, so all click behaviour lives in the factory. The label strings are
 * read once from resources in the constructor.
 */
package com.tencent.gamehelper.ui.information.comment.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Comment;

import java.util.List;

public class CommentSpanBuilder {

    private final String colon;
    private final String replyLabel;
    private final String moreLabel;
    private final String collapseLabel;

    /**
     * Must be non-null, because every non-empty comment and the more link call into it.
     */
    private CommentSpanFactory params;
    private Context context;

    public CommentSpanBuilder(Context context, final CommentSpanFactory params){
        this.params = params;
        this.context = context;
        colon = this.context.getString(R.string.feed_title_colon);
        replyLabel = this.context.getString(R.string.feed_title_reply);
        moreLabel = this.context.getString(R.string.look_more);
        collapseLabel = this.context.getString(R.string.drop_up_comment);
    }

    /**
     * The list must be non-null. An empty list yields empty text, or only the separator and the
     * more link when ellipsized is true.
     */
    public SpannableStringBuilder buildComments(List<Comment> list, boolean ellipsized){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(buildCommentList(list));
        if (ellipsized){
            stringBuilder.append(buildMoreSpan());
        }

        return stringBuilder;
    }

    private SpannableStringBuilder buildMoreSpan(){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(buildSeparator());
        // Offsets are taken after the separator is appended, so the more span covers only the
        // label and not the blank lines.
        int start = stringBuilder.length();
        int end = start + moreLabel.length();
        stringBuilder.append(moreLabel);
        stringBuilder.setSpan(params.createMoreSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    public SpannableStringBuilder buildCommentSpan(Comment comment){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (comment == null){
            return stringBuilder;
        }
        // 添加内容
        int start = 0;
        int end = 0;
        // With no sub-reply id the comment is rendered as a direct comment. For example, with a
        // one-character colon, name "Ann" and content "hi", the name span covers 0..3 and the
        // content span covers 4..6.
        if (TextUtils.isEmpty(comment.f_subReplyCommentId)){
            stringBuilder.append(comment.f_userName).append(colon).append(comment.f_content);
            end = start + comment.f_userName.length();
            stringBuilder.setSpan(params.createNameSpan(comment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end + colon.length();
            end = stringBuilder.length();
            stringBuilder.setSpan(params.createContentSpan(comment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        } else{
            // A sub-reply is rendered only when its reply target has a positive user id. Otherwise
            // an empty builder is returned.
            if (comment.f_replyUserId > 0){
                stringBuilder.append(comment.f_userName).append(replyLabel).append(comment.f_replyNickName).append(colon).append(comment.f_content);
                end = start + comment.f_userName.length();
                stringBuilder.setSpan(params.createNameSpan(comment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end + replyLabel.length();
                // The nickname range starts after the reply label. For example, a name of length 3
                // and a two-character label put the start at 5, and the nickname "Bo" then ends at
                // 7.
                end = start + comment.f_replyNickName.length();
                // A fresh Comment holding only the reply target's role, user id, vest and jump
                // type lets the factory build a name span for the replied-to user.
                Comment replyComment = new Comment();
                replyComment.f_roleId = comment.f_replyRoleId;
                replyComment.f_userId = comment.f_replyUserId+"";
                replyComment.f_vest = comment.f_replyVest;
                replyComment.f_jumpType = comment.f_replyJumpType;
                stringBuilder.setSpan(params.createNameSpan(replyComment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end + colon.length();
                end = stringBuilder.length();
                stringBuilder.setSpan(params.createContentSpan(comment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return stringBuilder;
    }

    private SpannableStringBuilder buildSeparator(){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String separator = "\n\n";

        int start = 0;
        int end = start + separator.length();
        stringBuilder.append(separator);
        // Scaling the two newlines to 0.22 of the text size keeps the gap between comments far
        // smaller than two full blank lines.
        stringBuilder.setSpan(new RelativeSizeSpan(0.22f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    private SpannableStringBuilder buildCommentList(List<Comment> commentList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for (int i = 0; i < commentList.size(); i++) {

            Comment comment = commentList.get(i);
            // The separator is added before the current comment is built. An empty rendering after
            // earlier text therefore still leaves a separator behind.
            if (spannableStringBuilder.length() > 0){
                spannableStringBuilder.append(buildSeparator());
            }

            SpannableStringBuilder commentSpannableBuilder = buildCommentSpan(comment);
            if (commentSpannableBuilder.length() > 0){
                spannableStringBuilder.append(commentSpannableBuilder);
            }
        }

        return spannableStringBuilder;
    }

}
