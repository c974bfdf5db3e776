/*
 * Holds a request that sets invite information: a business type, an activity number and name, the
 * requesting user's LotteryUserInfo, a client type, an area id and an optional inviter
 * LotteryUserInfo, declared to the Wire runtime through @ProtoField tags 1 to 7. Callers fill a
 * Builder and call build(), which checks that the six REQUIRED fields are set before the private
 * constructor copies them. The public constructor takes the values directly and skips that check.
 * equals and hashCode both walk the seven fields in tag order, and hashCode caches its result in
 * the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetCfInviteInfoReq extends Message {

    /**
     * Defaults for the scalar and byte fields. The shown constructors never apply them, so a field
     * left unset in the Builder stays null on the message.
     */
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final ByteString DEFAULT_ACTIVITY_NUM = ByteString.EMPTY;
    public static final ByteString DEFAULT_ACTIVITY_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * Tags 1 to 6 are REQUIRED, so build() fails if any of them is null in the builder. UINT32
     * means the Integer goes on the wire as an unsigned varint.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer biz_type;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
    public final ByteString activity_num;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
    public final ByteString activity_name;

    @ProtoField(label = Label.REQUIRED, tag = 4)
    public final LotteryUserInfo user_info;

    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(label = Label.REQUIRED, tag = 6, type = Datatype.UINT32)
    public final Integer area_id;

    /**
     * This is the only optional field, so it may be null even in a message returned by build().
     */
    @ProtoField(tag = 7)
    public final LotteryUserInfo invite_user_info;

    public SetCfInviteInfoReq(Integer biz_type, ByteString activity_num, ByteString activity_name, LotteryUserInfo user_info, Integer client_type, Integer area_id, LotteryUserInfo invite_user_info) {
        this.biz_type = biz_type;
        this.activity_num = activity_num;
        this.activity_name = activity_name;
        this.user_info = user_info;
        this.client_type = client_type;
        this.area_id = area_id;
        this.invite_user_info = invite_user_info;
    }

    /**
     * Used only by build(). setBuilder passes the builder to the Message base class after all
     * seven fields are set.
     */
    private SetCfInviteInfoReq(Builder builder) {
        this(builder.biz_type, builder.activity_num, builder.activity_name, builder.user_info, builder.client_type, builder.area_id, builder.invite_user_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetCfInviteInfoReq)) return false;
        SetCfInviteInfoReq o = (SetCfInviteInfoReq) other;
        // Message.equals treats two nulls as equal, so an unset field matches only another unset
        // field.
        return equals(biz_type, o.biz_type)
                && equals(activity_num, o.activity_num)
                && equals(activity_name, o.activity_name)
                && equals(user_info, o.user_info)
                && equals(client_type, o.client_type)
                && equals(area_id, o.area_id)
                && equals(invite_user_info, o.invite_user_info);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet. A message whose hash
        // really is 0 recomputes it on every call and gets the same result, because the fields are
        // final.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0. With
            // biz_type 1 and every other field null, the steps give 1, 37, 1369 and so on, and the
            // value wraps as int arithmetic once it passes the int range.
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (activity_num != null ? activity_num.hashCode() : 0);
            result = result * 37 + (activity_name != null ? activity_name.hashCode() : 0);
            result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (invite_user_info != null ? invite_user_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetCfInviteInfoReq> {

        public Integer biz_type;
        public ByteString activity_num;
        public ByteString activity_name;
        public LotteryUserInfo user_info;
        public Integer client_type;
        public Integer area_id;
        public LotteryUserInfo invite_user_info;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, so passing null yields an empty builder.
         * Otherwise each field refers to the same object as in the source message.
         */
        public Builder(SetCfInviteInfoReq message) {
            super(message);
            if (message == null) return;
            biz_type = message.biz_type;
            activity_num = message.activity_num;
            activity_name = message.activity_name;
            user_info = message.user_info;
            client_type = message.client_type;
            area_id = message.area_id;
            invite_user_info = message.invite_user_info;
        }

        /**
         * Setters return this so calls can be chained. Passing null clears a field, which build()
         * then rejects for the required ones.
         */
        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder activity_num(ByteString activity_num) {
            this.activity_num = activity_num;
            return this;
        }

        public Builder activity_name(ByteString activity_name) {
            this.activity_name = activity_name;
            return this;
        }

        public Builder user_info(LotteryUserInfo user_info) {
            this.user_info = user_info;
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

        public Builder invite_user_info(LotteryUserInfo invite_user_info) {
            this.invite_user_info = invite_user_info;
            return this;
        }

        @Override
        public SetCfInviteInfoReq build() {
            // This must run before the constructor: it rejects the build when any REQUIRED field
            // is null, so a half-filled request never becomes a message.
            checkRequiredFields();
            return new SetCfInviteInfoReq(this);
        }
    }

}
