/*
 * Immutable Wire message announcing that a user, keyed by a byte-string uuid, moved from an
 * optional old level to a required new level. Values flow from the Builder setters through
 * build(), which requires uuid and new_level, into final fields that consumers read directly.
 * equals compares all three fields, and hashCode caches a 37-based combination of them.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/*
 * 用户升级广播消息
 */
public final class UserLevelUpGradeBroadCastMsg extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_OLD_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_NEW_LEVEL = Integer.valueOf(0);

    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final ByteString uuid;

    /**
     * Optional, so it may be null in a received or built message. uint32 values above 2147483647
     * show up as negative Integers.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer old_level;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer new_level;

    /**
     * No check happens here: unlike build(), this constructor accepts a null uuid or new_level.
     */
    public UserLevelUpGradeBroadCastMsg(ByteString uuid, Integer old_level, Integer new_level) {
        this.uuid = uuid;
        this.old_level = old_level;
        this.new_level = new_level;
    }

    private UserLevelUpGradeBroadCastMsg(Builder builder) {
        this(builder.uuid, builder.old_level, builder.new_level);
        setBuilder(builder);
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserLevelUpGradeBroadCastMsg)) return false;
        UserLevelUpGradeBroadCastMsg o2 = (UserLevelUpGradeBroadCastMsg) o;
        return (
                equals(this.uuid, o2.uuid)
                        & equals(this.old_level, o2.old_level)
                        & equals(this.new_level, o2.new_level));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example with null uuid, old_level 3 and new_level 4: (0*37+3)*37+4 = 115.
            result = (((this.uuid != null ? this.uuid.hashCode() : 0) * 37 + (this.old_level != null ? this.old_level.hashCode() : 0)) * 37 + (this.new_level != null ? this.new_level.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserLevelUpGradeBroadCastMsg> {

        public ByteString uuid;
        public Integer old_level;
        public Integer new_level;

        /**
         * Starts from an existing message's values, or from all nulls when given null.
         */
        public Builder(UserLevelUpGradeBroadCastMsg message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.old_level = message.old_level;
            this.new_level = message.new_level;
        }

        public Builder() {
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder old_level(Integer old_level) {
            this.old_level = old_level;
            return this;
        }

        public Builder new_level(Integer new_level) {
            this.new_level = new_level;
            return this;
        }

        /**
         * Fails before construction when uuid or new_level is unset. old_level can stay null.
         */
        public UserLevelUpGradeBroadCastMsg build() {
            checkRequiredFields();
            return new UserLevelUpGradeBroadCastMsg(this);
        }
    }

}
