/*
 * Carries a user's uuid, nick and level as an immutable Wire protobuf message with two optional
 * STRING fields and one optional UINT32 field, each null when unset. Builder gathers the values
 * with chained setters, and build() passes through the private constructor, which also calls
 * setBuilder. The public constructor assigns the fields directly.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CFUserInfo extends Message {

    /**
     * The constructors do not apply these defaults, so a missing field stays null instead of
     * taking these values.
     */
    public static final String DEFAULT_UUID  = "";
    public static final String DEFAULT_NICK  = "";
    public static final Integer DEFAULT_LEVEL = 0;

    /**
     * uuid
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String uuid;

    /**
     * 昵称
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String nick;

    /**
     * 等级
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer level;

    public CFUserInfo(String uuid, String nick, Integer level) {
        this.uuid = uuid;
        this.nick = nick;
        this.level = level;
    }

    private CFUserInfo(Builder builder) {
        this(builder.uuid, builder.nick, builder.level);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFUserInfo)) return false;
        CFUserInfo o = (CFUserInfo) other;
        return equals(uuid, o.uuid)
                && equals(nick, o.nick)
                && equals(level, o.level);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The string fields hash through String.hashCode, and null contributes 0. For example,
            // a null uuid, a null nick and level 7 give 0, then 0, then 0*37+7 = 7. The result is
            // cached in the inherited hashCode field unless it comes out as 0.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFUserInfo> {

        public String uuid;
        public String nick;
        public Integer level;

        public Builder() {
        }

        public Builder(CFUserInfo message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.nick = message.nick;
            this.level = message.level;
        }

        /**
         * uuid
         */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 昵称
         */
        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        /**
         * 等级
         */
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        @Override
        public CFUserInfo build() {
            return new CFUserInfo(this);
        }
    }

}
