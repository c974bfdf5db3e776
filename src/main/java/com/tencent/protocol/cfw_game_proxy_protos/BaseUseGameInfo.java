/*
 * Holds one game user's identity as an immutable Wire message: a required open id string, a
 * required uuid byte string, a required area id and an optional platform id. Callers fill a
 * Builder, whose setters return the builder for chaining, and build() checks the REQUIRED fields
 * before passing the builder to the private constructor. The public constructor stores its
 * arguments without that check. equals and hashCode compare field by field, and the hash is cached
 * in the inherited hashCode field.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BaseUseGameInfo extends Message {

    /**
     * Proto defaults for the four fields; an unset field stays null in the message, so a reader
     * has to fall back to these itself.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;

    /**
     * Tags 1 to 3 are REQUIRED, so build() rejects a builder that leaves any of them null; tag 4
     * may stay null.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
    public final String game_openid;

    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 2)
    public final ByteString uuid;

    /**
     * 区域ID
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 3)
    public final Integer area_id;

    /**
     * 平台ID
     */
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer plat_id;

    public BaseUseGameInfo(String game_openid, ByteString uuid, Integer area_id, Integer plat_id) {
        this.game_openid = game_openid;
        this.uuid = uuid;
        this.area_id = area_id;
        this.plat_id = plat_id;
    }

    /**
     * Delegates to the public constructor, then hands the builder to the base class through
     * setBuilder.
     */
    private BaseUseGameInfo(Builder builder) {
        this(builder.game_openid, builder.uuid, builder.area_id, builder.plat_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BaseUseGameInfo)) return false;
        BaseUseGameInfo o = (BaseUseGameInfo) other;
        // Only the four declared fields are compared, each with the null-safe helper, so two nulls
        // count as a match.
        return equals(game_openid, o.game_openid)
                && equals(uuid, o.uuid)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id);
    }

    @Override
    public int hashCode() {
        // Zero means "not yet computed", so a message whose fields hash to exactly 0 is rehashed
        // on every call. Example with only area_id = 5 set: 0, then 0, then 0*37+5 = 5, then
        // 5*37+0 = 185.
        int result = hashCode;
        if (result == 0) {
            result = game_openid != null ? game_openid.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (plat_id != null ? plat_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BaseUseGameInfo> {

        public String game_openid;
        public ByteString uuid;
        public Integer area_id;
        public Integer plat_id;

        public Builder() {
        }

        public Builder(BaseUseGameInfo message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null) return;
            this.game_openid = message.game_openid;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
        }

        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 区域ID
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * 平台ID
         */
        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        @Override
        public BaseUseGameInfo build() {
            // Runs before the private constructor, so an instance made by build() never has a null
            // REQUIRED field.
            checkRequiredFields();
            return new BaseUseGameInfo(this);
        }
    }
}
