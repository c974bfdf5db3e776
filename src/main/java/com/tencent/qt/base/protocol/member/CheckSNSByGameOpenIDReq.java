/*
 * Defines an immutable protobuf request message in Wire's model. It carries a uuid, a game type
 * and a game openid, plus four optional numeric fields. Callers set values on a Builder through
 * chained setters, then call build(), which checks the three REQUIRED fields and passes every
 * value to the private constructor. Wire encodes and decodes each field by the tag on its
 * annotation. equals and hashCode cover all seven fields in declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CheckSNSByGameOpenIDReq extends Message {

    /**
     * These defaults are for readers to fall back on when an optional field is null; the class
     * never applies them, so an unset field stays null.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_GAME_TYPE = 0;
    public static final Integer DEFAULT_CHK_TYPE = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * The encoded layout is fixed by the tag numbers, not by field names or order, so changing a
     * tag breaks compatibility with the other side; tag 2 is not used here.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    /**
     * A UINT32 is held in a signed Integer, so a wire value above 2147483647 reads as negative in
     * Java.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer game_type;

    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String game_openid;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer chk_type;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer platid;

    /**
     * Calling this constructor directly skips checkRequiredFields, so it accepts null in the
     * REQUIRED fields.
     */
    public CheckSNSByGameOpenIDReq(String uuid, Integer game_type, String game_openid, Integer chk_type, Integer client_type, Integer area_id, Integer platid) {
        this.uuid = uuid;
        this.game_type = game_type;
        this.game_openid = game_openid;
        this.chk_type = chk_type;
        this.client_type = client_type;
        this.area_id = area_id;
        this.platid = platid;
    }

    /**
     * After the field copy, setBuilder passes the builder to the Message base, which takes over
     * any unknown fields the builder collected.
     */
    private CheckSNSByGameOpenIDReq(Builder builder) {
        this(builder.uuid, builder.game_type, builder.game_openid, builder.chk_type, builder.client_type, builder.area_id, builder.platid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // Each field goes through Message's null-safe equals helper; unknown fields are not
        // compared, so two messages that differ only there are equal.
        if (o == this) return true;
        if (!(o instanceof CheckSNSByGameOpenIDReq)) return false;
        CheckSNSByGameOpenIDReq other = (CheckSNSByGameOpenIDReq) o;
        return equals(uuid, other.uuid)
                && equals(game_type, other.game_type)
                && equals(game_openid, other.game_openid)
                && equals(chk_type, other.chk_type)
                && equals(client_type, other.client_type)
                && equals(area_id, other.area_id)
                && equals(platid, other.platid);
    }

    @Override
    public int hashCode() {
        // hashCode is Message's cache field, where 0 means not yet computed; a message whose hash
        // really is 0 is recomputed on each call, which is still correct. Example: with only
        // game_type = 1 set, the hash is 1 after game_type and then five multiplications by 37 for
        // the null fields, giving 69343957.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (chk_type != null ? chk_type.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckSNSByGameOpenIDReq> {

        public String uuid;
        public Integer game_type;
        public String game_openid;
        public Integer chk_type;
        public Integer client_type;
        public Integer area_id;
        public Integer platid;

        public Builder() {
        }

        /**
         * Copies a message's fields so they can be edited; super(message) carries over its unknown
         * fields, and a null message leaves every field null, as the no-arg constructor does.
         */
        public Builder(CheckSNSByGameOpenIDReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.game_type = message.game_type;
            this.game_openid = message.game_openid;
            this.chk_type = message.chk_type;
            this.client_type = message.client_type;
            this.area_id = message.area_id;
            this.platid = message.platid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        public Builder chk_type(Integer chk_type) {
            this.chk_type = chk_type;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        @Override
        public CheckSNSByGameOpenIDReq build() {
            // Fails when uuid, game_type or game_openid is null, before any message object is
            // created.
            checkRequiredFields();
            return new CheckSNSByGameOpenIDReq(this);
        }
    }

}
