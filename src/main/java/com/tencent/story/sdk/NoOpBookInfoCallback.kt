/*
 * A book info callback that ignores every result it receives.
 */
package com.tencent.story.sdk

import com.tencent.story.bookinfo.BookInfo

object NoOpBookInfoCallback : (Boolean, Int, BookInfo?) -> Unit {
    override fun invoke(success: Boolean, dataSource: Int, bookInfo: BookInfo?) {
        // 空实现，无任何操作
    }
}
