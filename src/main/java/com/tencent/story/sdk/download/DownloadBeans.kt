/*
 * Database row holding one book's download progress, keyed by bookId and written through
 * DBCacheManager by DownloadManager.
 */
package com.tencent.story.sdk.download

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import java.io.Serializable

@Table(version = 3)
class DownloadBeans : OrderedEntity(), Serializable {

    @PrimaryKey(strategy = 1)
    var bookId:Long = 0

    /**
     * DownloadManager writes 0 for a new row, 1 when complete and 2 to reopen a completed row;
     * other writes leave it unchanged.
     */
    @Column
    var status:Int = 0

    @Column
    var uid:String = ""

    @Column
    var totalSize:Long = 0

    @Column
    var downloadedSize:Long = 0

    /**
     * Bytes of fully finished items, added as each item ends, and reset to 0 on completion.
     */
    @Column
    var progressSize: Long = 0

    @Column
    var downloadingUrl: String = ""

    @Column
    var downloadIndex:Int = 0
}
