package com.tencent.gamehelper.ui.moment.model;

/**
 * Row types of a single-feed list (CommentEntry.type): 1-7 feed sections, 8 navigation,
 * 10-12 comments (main, new, hot), 13 empty tip, -1 loading footer.
 */
public class FeedViewTypes {

    public static boolean isFeedType(int type) {
        return type >= 1 && type <= 7;
    }

    /** The rows above the comments: feed sections and navigation. */
    public static boolean isFeedHeaderType(int type) {
        return type >= 1 && type <= 8;
    }

    /** Comment rows and the empty tip that stands in their place. */
    public static boolean isCommentType(int type) {
        return type >= 10 && type <= 13;
    }

    /** Number of distinct row types, for ListView.getViewTypeCount. */
    public static int typeCount() {
        return 13;
    }
}
