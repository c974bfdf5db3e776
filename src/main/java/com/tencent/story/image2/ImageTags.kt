/*
 * Supplies the view-tag id under which ImageDisplay stores each ImageView's last requested URI.
 */
package com.tencent.story.image2

import com.tencent.book.R

object ImageTags {

    private var BLOCK: Int = R.id.BLOCK

    val TAG_KEY: Int get() = ImageTags.BLOCK

}
