/*
 * Declares the spacing modes a tab helper can lay tabs out with.
 */
package com.tencent.dslist;

public class SimpleTabHelper<T extends Object> {
    public enum SpacingMode {
        SM_NONE,

        SM_UNIFORM_SPACING,

        SM_UNIFORM_SPACING_WITH_BOTH_SIDE
    }
}
