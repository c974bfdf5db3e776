/*
 * Wire protobuf request with a required account name and seven optional fields: account type, app
 * id, client type, area, machine code bytes, device name and a connection flag. A Builder gathers
 * the values, and build() checks only account_name. The private constructor then copies every
 * field and any unknown fields into the immutable message. equals compares all eight fields in tag
 * order with the null-safe helper from Message, and hashCode folds them with multiplier 37 and
 * caches the result.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LoginAndReconnectReq extends Message {

    /**
     * Defaults for the optional fields, but nothing here applies them. An unset optional field is
     * null rather than 0, "" or ByteString.EMPTY, so readers must substitute these themselves.
     */
    public static final String DEFAULT_ACCOUNT_NAME = "";
    public static final Integer DEFAULT_ACCOUNT_TYPE = 0;
    public static final Long DEFAULT_OPENAPPID = 0L;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREAID = 0;
    public static final ByteString DEFAULT_MACHINECODE = ByteString.EMPTY;
    public static final String DEFAULT_DEVNAME = "";
    public static final Integer DEFAULT_CONN_FLAG = 0;
    /**
     * Only this field carries Label.REQUIRED, so it is the only one build() insists on. Tags 1 to
     * 8 fix the field numbers on the wire and must not be renumbered once messages are exchanged.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
    public final String account_name;
    @ProtoField(type = Datatype.UINT32, tag = 2)
    public final Integer account_type;
    @ProtoField(type = Datatype.UINT64, tag = 3)
    public final Long openappid;
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer client_type;
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer areaid;
    /**
     * Held as an okio ByteString, which is immutable, so the message can share it without copying.
     */
    @ProtoField(type = Datatype.BYTES, tag = 6)
    public final ByteString machinecode;
    @ProtoField(type = Datatype.STRING, tag = 7)
    public final String devName;
    @ProtoField(type = Datatype.UINT32, tag = 8)
    public final Integer conn_flag;

    /**
     * Stores the arguments as given without checking account_name, so unlike build() it accepts a
     * null required field.
     */
    public LoginAndReconnectReq(String account_name,Integer account_type,Long openappid,Integer client_type,Integer areaid,ByteString machinecode,String devName,Integer conn_flag) {
        this.account_name = account_name;
        this.account_type = account_type;
        this.openappid = openappid;
        this.client_type = client_type;
        this.areaid = areaid;
        this.machinecode = machinecode;
        this.devName = devName;
        this.conn_flag = conn_flag;
    }
    /**
     * Copies the builder's current values into the final fields. setBuilder then carries over any
     * unknown fields the builder held, so undeclared tags survive a decode and re-encode.
     */
    private LoginAndReconnectReq(Builder builder) {
        this(builder.account_name, builder.account_type, builder.openappid, builder.client_type, builder.areaid, builder.machinecode, builder.devName, builder.conn_flag);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginAndReconnectReq)) return false;
        LoginAndReconnectReq other = (LoginAndReconnectReq) o;
        return equals(account_name, other.account_name)
            && equals(account_type, other.account_type)
            && equals(openappid, other.openappid)
            && equals(client_type, other.client_type)
            && equals(areaid, other.areaid)
            && equals(machinecode, other.machinecode)
            && equals(devName, other.devName)
            && equals(conn_flag, other.conn_flag);
    }
    /**
     * Recomputes only while the cached value is 0. Each step multiplies by 37 and adds the next
     * field's hash, with null counting as 0. Example: account_name null, account_type 1 and the
     * rest null gives 1, then six more multiplications by 37. That reaches 37^6 = 2565726409,
     * which overflows int and wraps to -1729240887.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = account_name != null ? account_name.hashCode() : 0;
            result = result * 37 + (account_type != null ? account_type.hashCode() : 0);
            result = result * 37 + (openappid != null ? openappid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
            result = result * 37 + (machinecode != null ? machinecode.hashCode() : 0);
            result = result * 37 + (devName != null ? devName.hashCode() : 0);
            result = result * 37 + (conn_flag != null ? conn_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<LoginAndReconnectReq> {
        public String account_name;
        public Integer account_type;
        public Long openappid;
        public Integer client_type;
        public Integer areaid;
        public ByteString machinecode;
        public String devName;
        public Integer conn_flag;
        public Builder() {
        }
        /**
         * Copies every field from an existing message so a caller can change a few and rebuild; a
         * null message leaves an empty builder with all fields null.
         */
        public Builder(LoginAndReconnectReq message) {
            super(message);
            if(message==null)
                return;

            account_name = message.account_name;
            account_type = message.account_type;
            openappid = message.openappid;
            client_type = message.client_type;
            areaid = message.areaid;
            machinecode = message.machinecode;
            devName = message.devName;
            conn_flag = message.conn_flag;
        }
        /**
         * Each setter returns this so calls chain, and passing null clears the field again.
         */
        public Builder account_name(String account_name) {
            this.account_name = account_name;
            return this;
        }

        public Builder account_type(Integer account_type) {
            this.account_type = account_type;
            return this;
        }

        public Builder openappid(Long openappid) {
            this.openappid = openappid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder areaid(Integer areaid) {
            this.areaid = areaid;
            return this;
        }

        public Builder machinecode(ByteString machinecode) {
            this.machinecode = machinecode;
            return this;
        }

        public Builder devName(String devName) {
            this.devName = devName;
            return this;
        }

        public Builder conn_flag(Integer conn_flag) {
            this.conn_flag = conn_flag;
            return this;
        }

        /**
         * Fails if account_name is null; the other seven fields may stay null.
         */
        public LoginAndReconnectReq build() {
            checkRequiredFields();
            return new LoginAndReconnectReq(this);
        }
    }

}
