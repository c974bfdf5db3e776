/*
 * Database entity that stores report data per book, keyed by bookId, with the report contents held
 * as one string.
 */
package com.tencent.story.sdk.report

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import java.io.Serializable

@Table(version = 1)
internal class BizReportData : OrderedEntity(), Serializable {

    @PrimaryKey(strategy = 1)
    var bookId = 0L
    @Column
    var dataList = ""
}
