/*
 * Holds one game-friend entry: account number, UUID bytes, an online status number and a game
 * nickname as raw bytes. No field is marked required, so build() runs no required-field check and
 * any field may be null. The Builder copies fields one by one, equals compares all four, and
 * hashCode folds them into a cached value.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class invite_user_game_info extends Message {

    /**
     * These constants are not applied by either constructor; unset fields remain null, so a reader
     * needing protocol defaults must use these constants itself.
     */
    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_STATUS = 0;
    /**
     * The nickname is kept as undecoded bytes; turning it into text is left to whoever reads the
     * field.
     */
    public static final ByteString DEFAULT_GAME_NAME = ByteString.EMPTY;

    /**
     * qq号码
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long uin;

    /**
     * 用户UUID
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString uuid;

    /**
     * 在线状态
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer status;

    /**
     * 游戏昵称
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString game_name;

    public invite_user_game_info(Long uin, ByteString uuid, Integer status, ByteString game_name) {
        this.uin = uin;
        this.uuid = uuid;
        this.status = status;
        this.game_name = game_name;
    }

    private invite_user_game_info(Builder builder) {
        this(builder.uin, builder.uuid, builder.status, builder.game_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof invite_user_game_info)) return false;
        invite_user_game_info other = (invite_user_game_info) o;
        return equals(uin, other.uin)
                && equals(uuid, other.uuid)
                && equals(status, other.status)
                && equals(game_name, other.game_name);
    }

    @Override
    public int hashCode() {
        // Example: with uin 1L and the other fields null, the steps give 1, 37, 1369 and finally
        // 50653, which is cached; a combined hash of exactly 0 is never cached and is recomputed
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (game_name != null ? game_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<invite_user_game_info> {

        public Long uin;
        public ByteString uuid;
        public Integer status;
        public ByteString game_name;

        public Builder() {
        }

        public Builder(invite_user_game_info message) {
            super(message);
            // A null source message yields an empty builder instead of throwing.
            if (message == null) return;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.status = message.status;
            this.game_name = message.game_name;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder game_name(ByteString game_name) {
            this.game_name = game_name;
            return this;
        }

        @Override
        public invite_user_game_info build() {
            // No checkRequiredFields call here, since no field of this message is marked required.
            return new invite_user_game_info(this);
        }
    }
}
