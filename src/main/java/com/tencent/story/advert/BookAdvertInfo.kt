/*
 * Describes one advert button as a database row, as a Parcelable, and as the result of parsing a
 * server JSON object. parse fills the fields from that object, keeps the raw JSON text in
 * buttonInfo, and reads the display frequency from the nested param string.
 */
package com.tencent.story.advert

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import org.json.JSONObject

@Table(version = 4)
class BookAdvertInfo @JvmOverloads constructor(
        @Column var buttonId: Int = 0,
        @Column var buttonName: String = "",
        @Column var bgUrl: String = ""
) : Parcelable {
    @Column var buttonInfo: String? = ""
    @Column var frequent = 2 // 默认每日按钮
    @PrimaryKey(strategy = 3)
    private var id: Long = 0

    var isEndTransparentLevel: Boolean = false

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, buttonId, buttonName,
     * bgUrl, buttonInfo, frequent. Changing one side without the other shifts every field that
     * follows.
     */
    protected constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        buttonId = parcel.readInt()
        buttonName = parcel.readString()
        bgUrl = parcel.readString()
        buttonInfo = parcel.readString()
        frequent = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(buttonId)
        dest.writeString(buttonName)
        dest.writeString(bgUrl)
        dest.writeString(buttonInfo)
        dest.writeInt(frequent)
    }

    override fun describeContents(): Int = 0

    companion object {
        fun parse(json: JSONObject): BookAdvertInfo {
            val buttonInfo = BookAdvertInfo()
            buttonInfo.buttonId = json.optInt("buttonId")
            buttonInfo.buttonName = json.optString("name")
            buttonInfo.bgUrl = json.optString("backgroundIcon")
            buttonInfo.buttonInfo = json.toString()
            val paramString = json.optString("param")
            // param holds JSON text, so {"frequent":1} gives 1. An empty param or a missing key
            // gives 2, and text that is not JSON makes the JSONObject constructor throw
            // JSONException.
            buttonInfo.frequent = if (!TextUtils.isEmpty(paramString)) JSONObject(paramString).optInt("frequent", 2) else 2
            return buttonInfo
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BookAdvertInfo> = object : Parcelable.Creator<BookAdvertInfo> {
            override fun createFromParcel(parcel: Parcel): BookAdvertInfo {
                return BookAdvertInfo(parcel)
            }

            override fun newArray(size: Int): Array<BookAdvertInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
