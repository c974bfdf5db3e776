/*
 * Holds the identity of one user's mobile game zone: a uuid, a game openId, an area id and a plat
 * id, all final. The public constructors turn null strings into empty strings and use -1 or 0 for
 * missing numbers, depending on the path taken. The type is Parcelable so it can travel in
 * bundles, and writeToParcel and the Parcel constructor must keep the same field order. Equality
 * and hashing cover all four fields. appendCommonParams adds the three zone query parameters to a
 * URL unless the URL already has them.
 */
package com.tencent.qt.sns.activity.collector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.UrlUtils;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.sns.zone.AccountRole;

import java.util.Map;

public class UserMobileZoneContext implements Parcelable {
    /**
     * The public constructors pass both strings through nullToEmpty, so equals and hashCode can
     * call methods on them directly.
     */
    public final @NonNull String uuid;
    public final @NonNull String gameOpenId;

    public final int areaId;
    public final int platId;

    public UserMobileZoneContext(String uuid, String gameOpenId, int areaId, int platId) {
        this.uuid = StringUtils.nullToEmpty(uuid);
        this.gameOpenId = StringUtils.nullToEmpty(gameOpenId);
        this.areaId = areaId;
        this.platId = platId;
    }

    public UserMobileZoneContext(String gameOpenId, int areaId, int platId) {
        this("", gameOpenId, areaId, platId);
    }

    /**
     * Copies all four fields; a null argument throws NullPointerException.
     */
    public UserMobileZoneContext(UserMobileZoneContext zoneContext) {
        this(zoneContext.uuid, zoneContext.gameOpenId, zoneContext.areaId, zoneContext.platId);
    }

    /**
     * Leaves gameOpenId empty and platId at -1.
     */
    public UserMobileZoneContext(String uuid, int areaId) {
        this(uuid, null, areaId, -1);
    }

    /**
     * A null profile gives openId "", areaId 0 and platId 0. This differs from the no-argument
     * constructor, which uses -1 for both numbers.
     */
    public UserMobileZoneContext(String uuid, AccountRole.GameProfile profile) {
        this.uuid = StringUtils.nullToEmpty(uuid);
        String openId = null;
        int areaId = 0;
        int platId = 0;
        if (profile != null) {
            openId = StringUtils.nullToEmpty(profile.getOpenId());
            areaId = profile.getAreaId();
            platId = profile.getPlatId();
        }

        this.gameOpenId = StringUtils.nullToEmpty(openId);
        this.areaId = areaId;
        this.platId = platId;
    }

    public UserMobileZoneContext() {
        this("", "", -1, -1);
    }

    /**
     * For example, uuid "u1", openId "o1", area 3 and plat 1 give "u1_o1_3_1".
     */
    public String toKey() {
        return String.format("%s_%s_%s_%s", uuid, gameOpenId, areaId, platId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(gameOpenId);
        dest.writeInt(areaId);
        dest.writeInt(platId);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, so the two must change
     * together.
     */
    protected UserMobileZoneContext(Parcel in) {
        this.uuid = in.readString();
        this.gameOpenId = in.readString();
        this.areaId = in.readInt();
        this.platId = in.readInt();
    }

    public static final Creator<UserMobileZoneContext> CREATOR = new Creator<UserMobileZoneContext>() {
        @Override
        public UserMobileZoneContext createFromParcel(Parcel source) {
            return new UserMobileZoneContext(source);
        }

        @Override
        public UserMobileZoneContext[] newArray(int size) {
            return new UserMobileZoneContext[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() check means a base instance never equals a subclass instance, even with
        // the same four fields.
        if (o == null || getClass() != o.getClass()) return false;

        UserMobileZoneContext that = (UserMobileZoneContext) o;

        return areaId == that.areaId
                && platId == that.platId
                && uuid.equals(that.uuid)
                && gameOpenId.equals(that.gameOpenId);
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        result = 31 * result + gameOpenId.hashCode();
        result = 31 * result + areaId;
        result = 31 * result + platId;
        return result;
    }

    @Override
    public String toString() {
        // CollectorCacheUtil builds its cache keys from this string, so changing the format
        // orphans entries already cached.
        return "UserMobileZoneContext{" +
                "uuid='" + uuid + '\'' +
                ", gameOpenId='" + gameOpenId + '\'' +
                ", areaId=" + areaId +
                ", platId=" + platId +
                '}';
    }

    public String appendCommonParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Uri.Builder builder = uri.buildUpon();
                if (builder != null) {
                    Map<String, String> params = UrlUtils.parseQuery(uri.getEncodedQuery());
                    if (!params.containsKey("openid")) {
                        builder.appendQueryParameter("openid", gameOpenId);
                    }
                    if (!params.containsKey("area_id")) {
                        builder.appendQueryParameter("area_id", String.valueOf(areaId));
                    }
                    if (!params.containsKey("plat_id")) {
                        builder.appendQueryParameter("plat_id", String.valueOf(platId));
                    }

                    url = builder.build().toString();
                }
            }
        }
        return url;
    }
}
