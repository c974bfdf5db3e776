package com.tencent.gamehelper.ui.comment;

import android.text.TextUtils;

import com.tencent.gamehelper.model.LiveComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment bar of a web page: which page, what the server says about its comments, and what the
 * user may do there.
 */
public class CommentData {
    public String url;
    /** 1: also load the page's comment list. */
    public int loadComment;
    /** 1: the page uses the new comment style. */
    public int isNew;
    /** Comments of pages outside the app's own articles. */
    public boolean isOutComment = true;

    public String articleId;
    public long infoId;
    public int commentSource;
    public String commentDomain;
    public boolean liked;
    public String likeCount;
    public String commentCount;
    public List<LiveComment> comments = new ArrayList<>();

    /** 0 forbids the action and shows its tip instead. */
    public int thumbUpPermission = 1;
    public String thumbUpLimitTip;
    public int commentPermission = 1;
    public String commentLimitTip;

    /** Whether both describe the same page with the same options. */
    public boolean isSame(CommentData other) {
        return other != null && TextUtils.equals(url, other.url) && loadComment == other.loadComment
                && isNew == other.isNew;
    }

    public void copyFrom(CommentData other) {
        url = other.url;
        loadComment = other.loadComment;
        isNew = other.isNew;
        isOutComment = other.isOutComment;
        thumbUpPermission = other.thumbUpPermission;
        thumbUpLimitTip = other.thumbUpLimitTip;
        commentPermission = other.commentPermission;
        commentLimitTip = other.commentLimitTip;
    }
}
