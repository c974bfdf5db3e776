package com.tencent.gamehelper.ui.information.comment.util;

/**
 * Replies shown under a comment before the user asks for more.
 */
public class CommentConfig {

    private static final int SHOW_REPLY_NUM = 3;

    public static int getShowReplyNum() {
        return SHOW_REPLY_NUM;
    }
}
