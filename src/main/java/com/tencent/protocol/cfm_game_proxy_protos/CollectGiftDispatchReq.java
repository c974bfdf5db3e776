/*
 * Holds one immutable Wire protocol-buffer request message of fifteen fields. Eleven of them are
 * REQUIRED uint32 codes and byte-string identifiers, and four are optional uint32 fields under
 * tags 9, 10, 11 and 14. A caller fills the nested Builder through its fluent setters and calls
 * build(), which rejects a builder missing any required field before the private constructor
 * assigns the fields and calls setBuilder. The public constructor assigns the same fields without
 * that check. equals and hashCode walk all fifteen fields in tag order, and the hash is cached
 * after the first non-zero result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CollectGiftDispatchReq extends Message {

    /**
     * Neither constructor applies these DEFAULT_ values, so an unset field stays null; they are
     * only what a caller can put in place of a null field.
     */
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_GAME_TYPE = 0;
    /**
     * The byte fields have ByteString.EMPTY as their defaults, yet an unset byte field is still
     * left null by both constructors rather than set to empty.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_BET_TYPE = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_GAME_OPENID = ByteString.EMPTY;
    public static final Integer DEFAULT_ACTIVITY_ID = 0;
    public static final Integer DEFAULT_MODULE_ID = 0;
    public static final Integer DEFAULT_PACKGROUP_ID = 0;
    public static final ByteString DEFAULT_ACCTYPE = ByteString.EMPTY;
    public static final ByteString DEFAULT_ORIGINAL_ACCOUNT = ByteString.EMPTY;
    public static final Integer DEFAULT_SERIE_ID = 0;
    public static final Integer DEFAULT_GIFT_ID = 0;

    /**
     * Fields marked Label.REQUIRED are the ones build() insists on. The numbered tag, not the
     * declaration order, identifies each field on the wire.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer biz_type;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 2)
    public final Integer client_type;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 3)
    public final Integer game_type;

    /**
     * BYTES fields are held as okio ByteString, so they are raw bytes with no character set
     * applied; any conversion to text is left to the caller.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 4)
    public final ByteString uuid;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 5)
    public final Integer bet_type;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 6)
    public final Integer plat_id;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 7)
    public final Integer area_id;

    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 8)
    public final ByteString game_openid;

    /**
     * The fields under tags 9, 10, 11 and 14 are the only ones without Label.REQUIRED, so build()
     * still succeeds while they are null.
     */
    @ProtoField(type = Datatype.UINT32, tag = 9)
    public final Integer activity_id;

    @ProtoField(type = Datatype.UINT32, tag = 10)
    public final Integer module_id;

    @ProtoField(type = Datatype.UINT32, tag = 11)
    public final Integer packgroup_id;

    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 12)
    public final ByteString acctype;

    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 13)
    public final ByteString original_account;

    @ProtoField(type = Datatype.UINT32, tag = 14)
    public final Integer serie_id;

    /**
     * gift_id is REQUIRED even though it follows the optional serie_id, so a field's position says
     * nothing about whether it must be set.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 15)
    public final Integer gift_id;

    /**
     * Arguments are positional and follow tag order. Swapping two Integer arguments or two
     * ByteString arguments still compiles, so every call site has to keep this order. Nothing is
     * checked here, so required fields may arrive as null.
     */
    public CollectGiftDispatchReq(Integer biz_type, Integer client_type, Integer game_type, ByteString uuid, Integer bet_type, Integer plat_id, Integer area_id, ByteString game_openid, Integer activity_id, Integer module_id, Integer packgroup_id, ByteString acctype, ByteString original_account, Integer serie_id, Integer gift_id) {
        this.biz_type = biz_type;
        this.client_type = client_type;
        this.game_type = game_type;
        this.uuid = uuid;
        this.bet_type = bet_type;
        this.plat_id = plat_id;
        this.area_id = area_id;
        this.game_openid = game_openid;
        this.activity_id = activity_id;
        this.module_id = module_id;
        this.packgroup_id = packgroup_id;
        this.acctype = acctype;
        this.original_account = original_account;
        this.serie_id = serie_id;
        this.gift_id = gift_id;
    }

    /**
     * Only build() calls this constructor, after checkRequiredFields has passed, and setBuilder
     * runs once all fifteen fields have been assigned.
     */
    private CollectGiftDispatchReq(Builder builder) {
        this(builder.biz_type, builder.client_type, builder.game_type, builder.uuid, builder.bet_type, builder.plat_id, builder.area_id, builder.game_openid, builder.activity_id, builder.module_id, builder.packgroup_id, builder.acctype, builder.original_account, builder.serie_id, builder.gift_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CollectGiftDispatchReq)) {
            return false;
        }
        CollectGiftDispatchReq o = (CollectGiftDispatchReq) obj;
        // All fifteen fields are compared in the same order that hashCode folds them, so messages
        // that are equal always produce equal hashes.
        return equals(this.biz_type, o.biz_type) && equals(this.client_type, o.client_type) && equals(this.game_type, o.game_type) && equals(this.uuid, o.uuid) && equals(this.bet_type, o.bet_type) && equals(this.plat_id, o.plat_id) && equals(this.area_id, o.area_id) && equals(this.game_openid, o.game_openid) && equals(this.activity_id, o.activity_id) && equals(this.module_id, o.module_id) && equals(this.packgroup_id, o.packgroup_id) && equals(this.acctype, o.acctype) && equals(this.original_account, o.original_account) && equals(this.serie_id, o.serie_id) && equals(this.gift_id, o.gift_id);
    }

    public int hashCode() {
        // A value of 0 means the hash has not been computed yet. A message whose real hash is 0 is
        // recomputed on every call, with the same result each time because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            int hashCode;
            // The first fourteen fields are folded as h*37 + fieldHash, with null counting as 0,
            // and the total is multiplied by 37 once more before gift_id is added. For example,
            // with only serie_id = 1 and gift_id = 2 set, the result is 1*37 + 2 = 39. An Integer
            // hashes to its own value, so large IDs make the int overflow and wrap without any
            // error.
            int hashCode2 = (((((((((((((((((((((((((((this.biz_type != null ? this.biz_type.hashCode() : 0) * 37) + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37) + (this.game_type != null ? this.game_type.hashCode() : 0)) * 37) + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37) + (this.bet_type != null ? this.bet_type.hashCode() : 0)) * 37) + (this.plat_id != null ? this.plat_id.hashCode() : 0)) * 37) + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37) + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37) + (this.activity_id != null ? this.activity_id.hashCode() : 0)) * 37) + (this.module_id != null ? this.module_id.hashCode() : 0)) * 37) + (this.packgroup_id != null ? this.packgroup_id.hashCode() : 0)) * 37) + (this.acctype != null ? this.acctype.hashCode() : 0)) * 37) + (this.original_account != null ? this.original_account.hashCode() : 0)) * 37) + (this.serie_id != null ? this.serie_id.hashCode() : 0)) * 37;
            if (this.gift_id != null) {
                hashCode = this.gift_id.hashCode();
            } else {
                hashCode = 0;
            }
            result = hashCode2 + hashCode;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, fluent holder for the fifteen fields; each setter stores its argument as is and
     * returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<CollectGiftDispatchReq> {

        public Integer biz_type;
        public Integer client_type;
        public Integer game_type;
        public ByteString uuid;
        public Integer bet_type;
        public Integer plat_id;
        public Integer area_id;
        public ByteString game_openid;
        public Integer activity_id;
        public Integer module_id;
        public Integer packgroup_id;
        public ByteString acctype;
        public ByteString original_account;
        public Integer serie_id;
        public Integer gift_id;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing request so that an altered copy can be built from it;
         * a null message leaves all fifteen fields null.
         */
        public Builder(CollectGiftDispatchReq message) {
            super(message);
            if (message != null) {
                this.biz_type = message.biz_type;
                this.client_type = message.client_type;
                this.game_type = message.game_type;
                this.uuid = message.uuid;
                this.bet_type = message.bet_type;
                this.plat_id = message.plat_id;
                this.area_id = message.area_id;
                this.game_openid = message.game_openid;
                this.activity_id = message.activity_id;
                this.module_id = message.module_id;
                this.packgroup_id = message.packgroup_id;
                this.acctype = message.acctype;
                this.original_account = message.original_account;
                this.serie_id = message.serie_id;
                this.gift_id = message.gift_id;
            }
        }

        /**
         * Like every setter here, this accepts null. A null passed to a required field is only
         * caught later, when build() runs checkRequiredFields.
         */
        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder bet_type(Integer bet_type) {
            this.bet_type = bet_type;
            return this;
        }

        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder game_openid(ByteString game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        public Builder activity_id(Integer activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder module_id(Integer module_id) {
            this.module_id = module_id;
            return this;
        }

        public Builder packgroup_id(Integer packgroup_id) {
            this.packgroup_id = packgroup_id;
            return this;
        }

        public Builder acctype(ByteString acctype) {
            this.acctype = acctype;
            return this;
        }

        public Builder original_account(ByteString original_account) {
            this.original_account = original_account;
            return this;
        }

        public Builder serie_id(Integer serie_id) {
            this.serie_id = serie_id;
            return this;
        }

        public Builder gift_id(Integer gift_id) {
            this.gift_id = gift_id;
            return this;
        }

        public CollectGiftDispatchReq build() {
            // Fails if any of the eleven REQUIRED fields is null; the four optional fields under
            // tags 9, 10, 11 and 14 may stay unset.
            checkRequiredFields();
            return new CollectGiftDispatchReq(this);
        }
    }
}
