/*
 * Holds one promotion entry read from a JSON object and lets it travel between Android components
 * as a Parcelable. fromJson copies each key with the opt* readers, so a missing key gives 0, NaN
 * for ratio, an empty string, or a null list; a null object gives an all-default instance.
 * writeToParcel and the Parcel constructor must keep the same field order, and the JSONArray
 * travels as its string form and is parsed again on read.
 */
package com.tencent.gamehelper.ui.information.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoPromotion implements Parcelable {
    public String title;
    public int type;
    public double ratio;
    public String releaseTime;
    public int promotionId;
    public int position;
    public int showCount;
    public JSONArray list;

    /**
     * Never returns null; callers get a default instance even for null input.
     */
    public static InfoPromotion fromJson(JSONObject json) {
        InfoPromotion result = new InfoPromotion();
        if (json != null) {
            result.type = json.optInt("type");
            result.ratio = json.optDouble("ratio");
            result.title = json.optString("sTitle");
            result.releaseTime = json.optString("dtReleaseTime");
            result.promotionId = json.optInt("id");
            result.position = json.optInt("pos");
            result.showCount = json.optInt("showCount");
            result.list = json.optJSONArray("list");
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; changing one side alone
        // shifts every later read.
        dest.writeInt(this.type);
        dest.writeDouble(this.ratio);
        dest.writeString(this.title);
        dest.writeString(this.releaseTime);
        dest.writeInt(this.promotionId);
        dest.writeInt(this.position);
        dest.writeInt(this.showCount);
        // A null list is written as an empty string so the reader always finds a string in this
        // slot.
        dest.writeString(this.list == null ? "" : this.list.toString());
    }

    public InfoPromotion() {
    }

    protected InfoPromotion(Parcel in) {
        this.type = in.readInt();
        this.ratio = in.readDouble();
        this.title = in.readString();
        this.releaseTime = in.readString();
        this.promotionId = in.readInt();
        this.position = in.readInt();
        this.showCount = in.readInt();
        // Any parse failure, including the empty string written for a null list, leaves list null,
        // so null survives the round trip.
        JSONArray temp = null;
        try {
            temp = new JSONArray(in.readString());
        } catch (Exception e) {
        }
        this.list = temp;
    }

    public static final Creator<InfoPromotion> CREATOR = new Creator<InfoPromotion>() {
        @Override
        public InfoPromotion createFromParcel(Parcel source) {
            return new InfoPromotion(source);
        }

        @Override
        public InfoPromotion[] newArray(int size) {
            return new InfoPromotion[size];
        }
    };
}
