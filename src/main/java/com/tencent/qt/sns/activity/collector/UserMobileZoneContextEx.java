/*
 * Extends the zone context with a role id and profile display fields: name, head URL, level, area
 * name and rank name. Instances are made only through newBuilder, which takes a base context and
 * copies its four identity fields through the copy constructor. Parcelling writes the base fields
 * first and then the extras, and the Parcel constructor reads them back in the same order.
 * Equality and hashing stay those of the base class, so the extra fields are ignored.
 * toSelfExtraInfo packs the name and head URL into a SelfExtraInfo.
 */
package com.tencent.qt.sns.activity.collector;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.tencent.protocol.cfm_game_proxy_protos.SelfExtraInfo;
import com.tencent.wegame.common.utils.StringUtils;

public class UserMobileZoneContextEx extends UserMobileZoneContext {

    /**
     * These fields stay null, or 0 for level, when the matching builder setter is never called.
     */
    public final String roleId;
    public final String userName;
    public final String headUrl;
    public final int level;
    public final String areaName;
    public final String rankName;

    public String getUserName() {
        return userName;
    }

    private UserMobileZoneContextEx(Builder builder) {
        super(builder.context);
        this.roleId = builder.roleId;
        this.userName = builder.userName;
        this.headUrl = builder.headUrl;
        this.level = builder.level;
        this.areaName = builder.areaName;
        this.rankName = builder.rankName;
    }
    
    public static Builder newBuilder(@NonNull UserMobileZoneContext context) {
        return new Builder(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base fields come first, and the Parcel constructor below must read in exactly this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(roleId);
        dest.writeString(userName);
        dest.writeString(headUrl);
        dest.writeInt(level);
        dest.writeString(areaName);
        dest.writeString(rankName);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances that differ only in their extra fields compare equal. A base instance
        // still never equals an Ex instance, because the base equals checks getClass().
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * This CREATOR hides the parent's, so unparcelling through this class builds an Ex with its
     * extra fields.
     */
    public static final Creator<UserMobileZoneContextEx> CREATOR = new Creator<UserMobileZoneContextEx>() {
        @Override
        public UserMobileZoneContextEx createFromParcel(Parcel source) {
            return new UserMobileZoneContextEx(source);
        }

        @Override
        public UserMobileZoneContextEx[] newArray(int size) {
            return new UserMobileZoneContextEx[size];
        }
    };

    protected UserMobileZoneContextEx(Parcel in) {
        super(in);
        this.roleId = in.readString();
        this.userName = in.readString();
        this.headUrl = in.readString();
        this.level = in.readInt();
        this.areaName = in.readString();
        this.rankName = in.readString();
    }

    @Override
    public String toString() {
        // Lists only the extra fields, not the four base ones. CollectorCacheUtil keys built from
        // an Ex therefore contain these values, not uuid, openId, area or plat.
        return "UserMobileZoneContextEx{" +
                "roleId='" + roleId + '\'' +
                ", userName='" + userName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", level=" + level +
                ", areaName='" + areaName + '\'' +
                ", rankName='" + rankName + '\'' +
                '}';
    }

    /**
     * Only userName and headUrl are copied, each passed through StringUtils.safeEncode first.
     */
    public SelfExtraInfo toSelfExtraInfo() {
        SelfExtraInfo.Builder builder = new SelfExtraInfo.Builder();
        builder.game_nick_name(StringUtils.safeEncode(userName));
        builder.game_head_url(StringUtils.safeEncode(headUrl));
        return builder.build();
    }

    /**
     * Collects the extra fields for a base context; each build() call returns a new instance from
     * the current values.
     */
    public static final class Builder {
        private final UserMobileZoneContext context;
        private String roleId;
        private String userName;
        private String headUrl;
        private int level;
        private String areaName;
        private String rankName;

        /**
         * Private, so newBuilder is the only entry point. The context is expected to be non-null,
         * because the copy constructor reads its fields.
         */
        private Builder(@NonNull UserMobileZoneContext context) {
            this.context = context;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setAreaName(String areaName) {
            this.areaName = areaName;
            return this;
        }

        public Builder setRankName(String rankName) {
            this.rankName = rankName;
            return this;
        }

        public UserMobileZoneContextEx build() {
            return new UserMobileZoneContextEx(this);
        }
    }
}
