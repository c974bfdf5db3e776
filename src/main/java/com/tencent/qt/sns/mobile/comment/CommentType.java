/*
 * Lists the two kinds of comment target, each holding the integer code that requests send.
 */
package com.tencent.qt.sns.mobile.comment;

public enum CommentType {
    MOBILE_WEAPON(1),  // 武器评论
    MOBILE_SERISE(2),   // 武器套装评论

    ;

    private final int value;

    CommentType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
