/*
 * Keeps the tips of one book. Construction reads any cached TipInfo from the local Web_Tips table
 * by bookId, then asks the server for the book's tip list. Each response replaces the held TipInfo
 * and is written back to that table.
 */
package com.tencent.story.webview

import com.tencent.gamehelper.config2.GameTools
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import org.json.JSONObject

class PageTipLoader (bookId: Long, currentBookId: Long, onSuccess: (Unit) -> Unit){
    private var tipInfo:TipInfo?=null
    private val tipCache :EntityDao<TipInfo> = EntityDao(GameTools.getInstance().context,TipInfo::class.java,"Web_Tips")
    init {
        tipInfo = tipCache.findById(bookId) //从DB中查询
        loadTips(bookId,currentBookId,onSuccess)
    }

    private fun loadTips(bookId: Long, currentBookId: Long, onSuccess: (Unit) -> Unit ){
        BaseRequester.sendRequest("/book/getBookIntroTipList", ParamsBuilder.buildParams {
            put("bookId",bookId)
            put("currentBookId",currentBookId)
        },{ _, _, data->
            tipInfo = TipInfo.fromJson(data as JSONObject,bookId)
            tipCache.update(tipInfo)
        },onSuccess)

    }

    fun findTipUnit(tipId: String):TipInfo.TipUnit{
        tipInfo?.tipsInfo?.forEach {
            if (tipId == it.tipId)
                return it
        }
        // An unknown id, or no TipInfo yet, gives an empty TipUnit instead of null.
        return TipInfo.TipUnit()
    }
}
