/*
 * Groups plain event payload classes; PlayTimeTracker sends PlayDurationReportFinishEvent through
 * EventCenter after a read-time report with a positive duration succeeds.
 */
package com.tencent.story.sdk

class GameEvents {

    data class VerifyFailEvent(
        var path: String = "",
        var schema: String = "",
        var type: Int = 0
    ) {
        companion object
    }

    data class GameStateEvent(
        var eventId: Int = 0,
        var param: String = ""
    ) {
        companion object
    }

    data class BookDownloadFinishEvent(var bookId: Long = 0L)

    data class BookDeletedEvent(var bookId: Long = 0L)

    data class WebViewPageFinishEvent(var url: String = "")

    /**
     * Holds the reported span in milliseconds, before it is rounded to seconds.
     */
    data class PlayDurationReportFinishEvent(var eachDurationMillis: Long = 0L)

}
