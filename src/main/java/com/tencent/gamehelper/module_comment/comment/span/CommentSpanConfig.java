/*
 * Exposes one fixed span setting: getMaxLength always returns 10.
 */
package com.tencent.gamehelper.module_comment.comment.span;

public class CommentSpanConfig {

    static public int getMaxLength() {
        return 10;
    }
}
