/*
 * Describes one friend entry in the friend-list reply: account number, UUID, online status,
 * nickname, contact-group id and name, remark name and avatar data, none of them required. Field
 * tags run 1 to 3 and 5 to 9, so tag 4 is not used by this class. The Builder gathers values
 * through chained setters, build() constructs without any required-field check, and equals and
 * hashCode cover all eight fields in declaration order.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class invite_user_qq_info extends Message {

    /**
     * None of these defaults is applied by either constructor; an omitted field stays null, so
     * readers must substitute these constants themselves.
     */
    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_STATUS = 0;
    public static final ByteString DEFAULT_QQ_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_REMARK_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_QQ_LOGO = ByteString.EMPTY;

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
     * qq号昵称
     */
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString qq_name;

    /**
     * 分组id
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer group_id;

    /**
     * 分组名称
     */
    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString group_name;

    /**
     * 备注名
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString remark_name;

    /**
     * qq用户头像信息
     */
    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString qq_logo;

    /**
     * Arguments follow tag order without tag 4; swapping two ByteString or two Integer arguments
     * still compiles, and the Builder's named setters avoid that mix-up.
     */
    public invite_user_qq_info(Long uin, ByteString uuid, Integer status, ByteString qq_name, Integer group_id, ByteString group_name, ByteString remark_name, ByteString qq_logo) {
        this.uin = uin;
        this.uuid = uuid;
        this.status = status;
        this.qq_name = qq_name;
        this.group_id = group_id;
        this.group_name = group_name;
        this.remark_name = remark_name;
        this.qq_logo = qq_logo;
    }

    private invite_user_qq_info(Builder builder) {
        this(builder.uin, builder.uuid, builder.status, builder.qq_name, builder.group_id, builder.group_name, builder.remark_name, builder.qq_logo);
        // setBuilder runs only on the builder path; a message made through the public constructor
        // never passes through it.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof invite_user_qq_info)) return false;
        invite_user_qq_info other = (invite_user_qq_info) o;
        // Every field takes part, so two entries differing only in remark name or avatar bytes are
        // unequal.
        return equals(uin, other.uin)
                && equals(uuid, other.uuid)
                && equals(status, other.status)
                && equals(qq_name, other.qq_name)
                && equals(group_id, other.group_id)
                && equals(group_name, other.group_name)
                && equals(remark_name, other.remark_name)
                && equals(qq_logo, other.qq_logo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0,
            // and int overflow wraps. With uin 2L and the rest null: 2, 74, 2738, 101306, 3748322,
            // 138687914, then 5131452818 wraps to 836485522, and the last step gives 885193242,
            // which is cached because it is nonzero.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (qq_name != null ? qq_name.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            result = result * 37 + (qq_logo != null ? qq_logo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<invite_user_qq_info> {

        public Long uin;
        public ByteString uuid;
        public Integer status;
        public ByteString qq_name;
        public Integer group_id;
        public ByteString group_name;
        public ByteString remark_name;
        public ByteString qq_logo;

        public Builder() {
        }

        public Builder(invite_user_qq_info message) {
            super(message);
            // A null source message gives an empty builder rather than an exception.
            if (message == null) return;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.status = message.status;
            this.qq_name = message.qq_name;
            this.group_id = message.group_id;
            this.group_name = message.group_name;
            this.remark_name = message.remark_name;
            this.qq_logo = message.qq_logo;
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

        public Builder qq_name(ByteString qq_name) {
            this.qq_name = qq_name;
            return this;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_name(ByteString group_name) {
            this.group_name = group_name;
            return this;
        }

        public Builder remark_name(ByteString remark_name) {
            this.remark_name = remark_name;
            return this;
        }

        public Builder qq_logo(ByteString qq_logo) {
            this.qq_logo = qq_logo;
            return this;
        }

        @Override
        public invite_user_qq_info build() {
            // Nothing is checked before construction, since every field of this message is
            // optional.
            return new invite_user_qq_info(this);
        }
    }
}
