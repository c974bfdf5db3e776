/*
 * Declares a nested Type enum whose only constant is CLASS1.
 */
package com.tencent.qt.sns.activity.user;

public class LadderRank {

    public enum Type {
        CLASS1
    }
}
