/*
 * Reply to the prop display update, carrying a required signed result plus the optional uuid and
 * area id it applies to. The nested Builder collects these three values, and build checks that
 * result is set before constructing the immutable message. equals and hashCode cover all three
 * fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetMyShowWealthRes extends Message {

    /**
     * Unset fields stay null on the message, and these constants are the values a reader should
     * assume in their place.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * 结果
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.SINT32)
    public final Integer result;

    /**
     * 用户uuid
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    /**
     * 用户角色area
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * result is declared SINT32, which is zigzag-encoded on the wire so negative codes stay short,
     * unlike the UINT32 result fields of the sibling replies. This constructor does no validation,
     * so a directly created instance may lack the required result.
     */
    public SetMyShowWealthRes(Integer result, ByteString uuid, Integer area_id) {
        this.result = result;
        this.uuid = uuid;
        this.area_id = area_id;
    }

    private SetMyShowWealthRes(Builder builder) {
        this(builder.result, builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetMyShowWealthRes)) return false;
        SetMyShowWealthRes other = (SetMyShowWealthRes) o;
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is computed only while the inherited cache is 0. For result -1, uuid null
            // and area_id 3 it comes to (-1*37+0)*37+3 = -1366.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetMyShowWealthRes> {

        public Integer result;
        public ByteString uuid;
        public Integer area_id;

        public Builder() {
        }

        public Builder(SetMyShowWealthRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
        }

        /**
         * 结果
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 用户uuid
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 用户角色area
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public SetMyShowWealthRes build() {
            // Only result is required, so a reply without uuid or area_id still builds.
            checkRequiredFields();
            return new SetMyShowWealthRes(this);
        }
    }
}
