/*
 * Holds an immutable Wire protobuf message that pairs a byte-string field (tag 1) with an unsigned
 * 32-bit integer (tag 2). The Builder's build method passes both into the constructor, and equals
 * and a cached hashCode use only these two fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class EscapeModeHonorInfo extends Message {
    public static final ByteString DEFAULT_HONOR_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_HONOR_ID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString honor_name;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer honor_id;

    public EscapeModeHonorInfo(ByteString honor_name, Integer honor_id) {
        this.honor_name = honor_name;
        this.honor_id = honor_id;
    }

    /**
     * Only build calls this. It copies both builder fields and then hands the builder to the Wire
     * base class.
     */
    private EscapeModeHonorInfo(Builder builder) {
        this(builder.honor_name, builder.honor_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean ret = true;
        if (obj != this) {
            if (!(obj instanceof EscapeModeHonorInfo)) {
                ret = false;
            } else {
                EscapeModeHonorInfo info = (EscapeModeHonorInfo) obj;
                if (!(equals(this.honor_name, info.honor_name) && equals(this.honor_id, info.honor_id))) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    public int hashCode() {
        int temp = this.hashCode;
        if (temp == 0) {
            // The first field is multiplied by 37 and the second is added. A null honor_name with
            // honor_id 5 gives 0*37+5 = 5. When both are null the hash is 0, which is never
            // treated as cached, so it is recomputed on each call.
            temp = (this.honor_name != null ? this.honor_name.hashCode() : 0) * 37 + (this.honor_id != null ? this.honor_id.hashCode() : 0);
            this.hashCode = temp;
        }

        return temp;
    }

    public static final class Builder extends Message.Builder<EscapeModeHonorInfo> {
        public ByteString honor_name;
        public Integer honor_id;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message so one can be changed before building. With
         * a null info, both stay null.
         */
        public Builder(EscapeModeHonorInfo info) {
            super(info);
            if (info != null) {
                this.honor_name = info.honor_name;
                this.honor_id = info.honor_id;
            }
        }

        public Builder honor_name(ByteString honor_name) {
            this.honor_name = honor_name;
            return this;
        }

        public Builder honor_id(Integer honor_id) {
            this.honor_id = honor_id;
            return this;
        }

        public EscapeModeHonorInfo build() {
            return new EscapeModeHonorInfo(this);
        }
    }
}
