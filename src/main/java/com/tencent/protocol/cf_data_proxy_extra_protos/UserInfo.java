/*
 * Holds one protobuf message on the Wire runtime with four optional fields under tags 1 to 4: a
 * byte string, an unsigned 64-bit value and two unsigned 32-bit values. Messages come from the
 * public constructor or from the nested Builder, whose setters fill its public fields and whose
 * build() sends them through the private constructor. Equality and hashing cover all four fields,
 * and the hash is stored in the inherited hashCode field after the first computation.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserInfo extends Message {

    /**
     * Neither constructor substitutes these defaults, so a field left unset on the builder stays
     * null in the built message.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Long DEFAULT_UIN = Long.valueOf(0L);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_INI_FLAG = Integer.valueOf(0);
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer ini_flag;

    public UserInfo(ByteString uuid, Long uin, Integer area_id, Integer ini_flag) {
        this.uuid = uuid;
        this.uin = uin;
        this.area_id = area_id;
        this.ini_flag = ini_flag;
    }

    /**
     * Java requires the delegated this(...) call to come first, so setBuilder always runs after
     * all four fields are assigned.
     */
    private UserInfo(Builder builder) {
        this(builder.uuid, builder.uin, builder.area_id, builder.ini_flag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserInfo)) return false;
        UserInfo o2 = (UserInfo) o;
        return equals(uuid, o2.uuid)
                && equals(uin, o2.uin)
                && equals(area_id, o2.area_id)
                && equals(ini_flag, o2.ini_flag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed. Example: uuid null, uin 5, area_id 2, ini_flag null gives
        // 5, then 5*37+2=187, then 187*37+0=6919, which is stored. A message whose hash works out
        // to 0, such as one with every field null, is recomputed on each call.
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (ini_flag != null ? ini_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserInfo> {

        public ByteString uuid;

        public Long uin;

        public Integer area_id;

        public Integer ini_flag;

        public Builder() {
        }

        public Builder(UserInfo message) {
            super(message);
            // super(message) runs before this check, and a null message leaves every builder field
            // null.
            if (message == null) return;
            this.uuid = message.uuid;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.ini_flag = message.ini_flag;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder ini_flag(Integer ini_flag) {
            this.ini_flag = ini_flag;
            return this;
        }

        @Override
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
