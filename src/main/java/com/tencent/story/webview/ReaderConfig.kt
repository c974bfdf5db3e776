/*
 * Holds the settings of one reader page. fromBundle builds an instance from the launching Bundle
 * with the book id and the network-prompt options. applyBookInfo then copies the book's details
 * into it. Fields that neither of them sets keep their declared defaults.
 */
package com.tencent.story.webview

import android.os.Bundle
import com.tencent.bible.utils.NumberUtils
import com.tencent.story.bookinfo.BookInfo

class ReaderConfig {
    var bookId: Long = 0
    var currentBookId: Long = 0
    var bookName: String = ""
    var assocTopic: String = "" // 关联话题
    var favorStatus: Boolean = false // 收藏状态
    var shareTitle: String = ""
    var shareContent: String = ""
    var shareImgUrl: String = ""
    var shareUrl: String = ""
    var subtitle: String = ""
    var showPrompt: Boolean = false //精彩段落提示
    var author: String = ""
    var onlineReadUrl: String = ""
    var coverImage: String = ""
    var pkgSize: Int = 32
    var monNum: Number = 0
    var origPrice: Int = 0
    var bought: Boolean = false
    /**
     * 商品ID
     */
    var saleId: String = ""

    /**
     * 是否橫屏
     */
    var landscape: Boolean = false

    /**
     * 是否自动购买
     */
    var autoPay: Boolean = false

    /**
     * 是否夜读模式
     */
    var nightMode: Boolean = false

    /**
     * 网络发生变化时是否需要弹框来提醒用户
     */
    var showNetworkConfirmOnShow: Boolean = true

    /**
     *网络提示弹窗文案类型0：正常1：反的
     */
    var showNetworkConfirmType: Int = 0

    var editSay:String?=null


    var coverVertical:String?=null

    var intro:String?=null

    var readingMode:Int=0//阅读模式(1长文模式 0碎片模式)

    /**
     * Type 1 selects the reversed wording of the network prompt, and 0 the normal wording.
     */
    fun isNetworkConfirmTypeOne():Boolean{
        return showNetworkConfirmType == 1
    }

    companion object {

        /**
         * Accepts the id stored either as a long or as a string. When no long is stored, getLong
         * returns the default -1, which triggers parsing the string value, so "42" becomes 42.
         */
        fun getBookIdFromBundle(data: Bundle):Long{
            var bookId = data.getLong( "bookId",-1)
            if(bookId <= -1 ) {
                bookId = NumberUtils.parseLong(data.getString( "bookId"))
            }

            return bookId
        }

        fun fromBundle(data: Bundle): ReaderConfig {
            val config = ReaderConfig()
            config.bookId = data.getLong( "bookId",-1)
            // Unlike getBookIdFromBundle, only exactly -1 falls back to the string form, so a
            // stored -5 is kept as it is.
            if(config.bookId == -1L) {
                config.bookId = NumberUtils.parseLong(data.getString( "bookId"))
            }

            // Missing keys default to showing the prompt with the normal wording.
            config.showNetworkConfirmOnShow = data.getBoolean("isShowNetworkConfirmOnShow",true)
            config.showNetworkConfirmType = data.getInt("showNetworkConfirmType",0)
            return config
        }

        /**
         * A null info leaves config untouched. Integer flags map to true only when equal to 1, so
         * isBought 2 gives bought false.
         */
        fun applyBookInfo(config: ReaderConfig,info:BookInfo?) {

            if(info != null) {
                config.bought = info.isBought == 1
                // Null strings become empty, while editSay, coverVertical and intro keep null
                // because those fields are nullable.
                config.bookName = info.bookName ?:""
                config.onlineReadUrl = info.onlineReadUrl?:""
                config.monNum = info.monNum
                config.favorStatus = info.favorStatus == 1
                config.assocTopic = info.assocTopic.toString()
                config.pkgSize = info.pkgSize.toInt()
                config.shareContent = info.shareContent ?:""
                config.shareImgUrl = info.shareImgUrl ?:""
                config.shareTitle = info.shareTitle?:""
                config.saleId = info.saleId?:""
                config.origPrice = info.origPrice
                config.shareUrl = info.shareUrl ?:""
                config.editSay = info.editSay
                config.coverVertical = info.coverVertical
                config.intro = info.intro
                config.favorStatus = info.favorStatus == 1
            }
        }
    }
}
