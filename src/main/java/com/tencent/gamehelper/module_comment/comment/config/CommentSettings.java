package com.tencent.gamehelper.module_comment.comment.config;

/**
 * Paging of the replies under a comment.
 */
public class CommentSettings {

    private static final int REPLY_PAGE_SIZE = 5;

    /** How many more held replies one "more" tap reveals. */
    public static int getReplyPageSize() {
        return REPLY_PAGE_SIZE;
    }
}
