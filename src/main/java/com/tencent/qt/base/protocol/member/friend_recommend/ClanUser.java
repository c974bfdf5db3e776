/*
 * Holds one clan member entry of a protobuf message: a nickname string, a uint64 user_uin and a
 * uuid string under tags 1 to 3. It serves as the repeated element of ClanUsers. Instances come
 * either from the public constructor or from the nested Builder, whose build() passes itself to
 * the private constructor. The fields are final, so a changed copy is made with new
 * Builder(existing), the setters, then build().
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClanUser extends Message {

    public static final String DEFAULT_NICK_NAME = "";
    public static final String DEFAULT_UUID = "";
    /**
     * None of the DEFAULT_ constants is applied here: an unset field stays null, and the defaults
     * are for readers that need a value in place of null.
     */
    public static final Long DEFAULT_USER_UIN = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String nick_name;
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long user_uin;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String uuid;

    public ClanUser(String nick_name, Long user_uin, String uuid) {
        this.nick_name = nick_name;
        this.user_uin = user_uin;
        this.uuid = uuid;
    }

    private ClanUser(Builder builder) {
        this(builder.nick_name, builder.user_uin, builder.uuid);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof ClanUser)) {
            isEqual = false;
        } else {
            ClanUser other = (ClanUser) obj;
            isEqual = equals(this.nick_name, other.nick_name) && equals(this.user_uin, other.user_uin) && equals(this.uuid, other.uuid);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Fields are combined in tag order with multiplier 37, and a null field counts as 0. For
        // example, nick_name null, user_uin 2 and uuid null give (0*37+2)*37+0 = 74. The result is
        // cached in the inherited hashCode field, so a message whose hash works out to 0 is
        // recomputed on every call.
        int result = ((((this.nick_name != null ? this.nick_name.hashCode() : 0) * 37) + (this.user_uin != null ? this.user_uin.hashCode() : 0)) * 37) + (this.uuid != null ? this.uuid.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClanUser> {
        public String nick_name;
        public Long user_uin;
        public String uuid;

        public Builder() {
        }

        public Builder(ClanUser message) {
            super(message);
            if (message != null) {
                this.nick_name = message.nick_name;
                this.user_uin = message.user_uin;
                this.uuid = message.uuid;
            }
        }

        public Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder user_uin(Long user_uin) {
            this.user_uin = user_uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public ClanUser build() {
            return new ClanUser(this);
        }
    }
}
