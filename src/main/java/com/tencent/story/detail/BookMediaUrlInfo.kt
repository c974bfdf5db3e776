/*
 * Serializable holder for one book media item, either a picture or a video. fromJson builds it
 * from a JSON object, and transPicture converts it into the image-preview Picture type.
 */
package com.tencent.story.detail

import com.tencent.story.imagepreview.ImagePreviewActivity.Picture
import org.json.JSONObject
import java.io.Serializable

class BookMediaUrlInfo(
    var id: Long = 0,
    var urlType:Int= BOOK_MEDIA_PIC,
    var picUrl:String?=null,
    var videoUrl:String?=null
): Serializable{
    companion object{
        const val BOOK_MEDIA_PIC = 1
        const val BOOK_MEDIA_VIDEO = 2
        /**
         * A null json returns all defaults. id is never read from the JSON, so it stays 0. A
         * missing "type" gives 0, which is neither constant.
         */
        fun fromJson(json: JSONObject?): BookMediaUrlInfo {
            val info = BookMediaUrlInfo()
            json?.also {
                info.urlType = it.optInt("type")
                info.picUrl = it.optString("picUrl")
                info.videoUrl = it.optString("videoUrl")
            }

            return info
        }
    }

    fun transPicture(): Picture {
        val picture = Picture()
        // Any type other than BOOK_MEDIA_PIC, including 0, maps to picType 1.
        picture.picType = if(urlType== BOOK_MEDIA_PIC){
            0
        }else{
            1
        }
        picture.url = picUrl
        picture.videoUrl = videoUrl
        return picture
    }


}
