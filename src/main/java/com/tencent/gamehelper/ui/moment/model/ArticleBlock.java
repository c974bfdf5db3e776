/*
 * Base type for article body blocks, holding only their integer type tag.
 */
package com.tencent.gamehelper.ui.moment.model;

public class ArticleBlock {
    public int type;
}
