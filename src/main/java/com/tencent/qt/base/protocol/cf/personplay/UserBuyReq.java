/*
 * Wire protobuf message for a purchase request: account uin, area, item id, price and discount,
 * plus an optional user name, login key and uuid. Callers fill the nested Builder and call
 * build(), which rejects the message if any REQUIRED field is still null; the public constructor
 * skips that check. Built instances are immutable, compare field by field in equals, and cache
 * their hash after the first hashCode call.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserBuyReq extends Message {

    /**
     * These defaults are not applied anywhere in this class, so an unset field reads as null
     * rather than as one of these values.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_UIN = 0;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * Tag numbers identify fields in the encoded bytes, so changing one breaks decoding of data
     * written with the old number.
     */
    @ProtoField(tag = 1, type = UINT32, label = Label.REQUIRED)
    public final Integer uin;

    @ProtoField(tag = 2, type = UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 3, type = STRING)
    public final String user_name;

    @ProtoField(tag = 4, type = UINT32, label = Label.REQUIRED)
    public final Integer item_id;

    @ProtoField(tag = 5, type = UINT32, label = Label.REQUIRED)
    public final Integer item_prize;

    @ProtoField(tag = 6, type = UINT32, label = Label.REQUIRED)
    public final Integer discount;

    @ProtoField(tag = 7, type = STRING)
    public final String login_key;

    @ProtoField(tag = 8, type = STRING)
    public final String uuid;

    public UserBuyReq(Integer uin, Integer area_id, String user_name, Integer item_id, Integer item_prize, Integer discount, String login_key, String uuid) {
        this.uin = uin;
        this.area_id = area_id;
        this.user_name = user_name;
        this.item_id = item_id;
        this.item_prize = item_prize;
        this.discount = discount;
        this.login_key = login_key;
        this.uuid = uuid;
    }

    /**
     * setBuilder carries any unknown fields the builder collected over into the message.
     */
    private UserBuyReq(Builder builder) {
        this(builder.uin, builder.area_id, builder.user_name, builder.item_id, builder.item_prize, builder.discount, builder.login_key, builder.uuid);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserBuyReq)) {
            return false;
        }
        UserBuyReq o = (UserBuyReq) obj;
        // Each field is compared with a null-safe helper, so two messages holding the same field
        // values are equal even if their unknown fields differ.
        return equals(uin, o.uin)
            && equals(area_id, o.area_id)
            && equals(user_name, o.user_name)
            && equals(item_id, o.item_id)
            && equals(item_prize, o.item_prize)
            && equals(discount, o.discount)
            && equals(login_key, o.login_key)
            && equals(uuid, o.uuid);
    }

    public int hashCode() {
        // Zero marks the hash as not yet computed, so a message whose hash is truly 0 recomputes
        // it on every call; int overflow from the repeated multiply by 37 simply wraps.
        int result = hashCode;
        if (result != 0) return result;
        result =  (uin != null ? uin.hashCode() : 0);
        result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
        result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
        result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
        result = result * 37 + (item_prize != null ? item_prize.hashCode() : 0);
        result = result * 37 + (discount != null ? discount.hashCode() : 0);
        result = result * 37 + (login_key != null ? login_key.hashCode() : 0);
        result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserBuyReq> {

        public Integer uin;
        public Integer area_id;
        public String user_name;
        public Integer item_id;
        public Integer item_prize;
        public Integer discount;
        public String login_key;
        public String uuid;

        public Builder() {
            super();
        }

        /**
         * Copies every field of an existing message so that one value can be changed and the
         * message rebuilt; a null message yields an empty builder.
         */
        public Builder(UserBuyReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.user_name = message.user_name;
            this.item_id = message.item_id;
            this.item_prize = message.item_prize;
            this.discount = message.discount;
            this.login_key = message.login_key;
            this.uuid = message.uuid;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * checkRequiredFields throws if uin, area_id, item_id, item_prize or discount is null.
         * item_id, item_prize, discount and login_key have no setter here, so callers assign those
         * public fields directly before building.
         */
        public UserBuyReq build() {
            checkRequiredFields();
            return new UserBuyReq(this);
        }
    }
}
