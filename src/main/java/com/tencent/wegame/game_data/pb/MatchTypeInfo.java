/*
 * Defines an immutable Wire protobuf message that pairs an optional uint32 match type code with an
 * optional match name in raw bytes, built directly or through the nested Builder. No field is
 * REQUIRED, so build() constructs the message without checkRequiredFields. equals and hashCode use
 * both fields, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MatchTypeInfo extends Message {
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    public static final ByteString DEFAULT_MATCH_NAME = ByteString.EMPTY;
    @ProtoField(
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer match_type;
    @ProtoField(
            tag = 2,
            type = Datatype.BYTES
    )
    public final ByteString match_name;

    /**
     * Both fields are stored as given, so a null stays null rather than taking the DEFAULT_
     * values.
     */
    public MatchTypeInfo(Integer match_type, ByteString match_name) {
        this.match_type = match_type;
        this.match_name = match_name;
    }

    private MatchTypeInfo(MatchTypeInfo.Builder builder) {
        this(builder.match_type, builder.match_name);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MatchTypeInfo)) {
            return false;
        } else {
            MatchTypeInfo info = (MatchTypeInfo)other;
            return this.equals(this.match_type, info.match_type) && this.equals(this.match_name, info.match_name);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            // Example: match_type 2 with a null name gives 2*37 + 0 = 74. match_type 0 with a null
            // name gives 0, which is never cached and so is recomputed on each call.
            hash = this.match_type != null?this.match_type.hashCode():0;
            hash = hash * 37 + (this.match_name != null?this.match_name.hashCode():0);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MatchTypeInfo> {
        public Integer match_type;
        public ByteString match_name;

        public Builder() {
        }

        /**
         * A null info leaves both fields null, the same as the no-argument constructor.
         */
        public Builder(MatchTypeInfo info) {
            super(info);
            if (info != null) {
                this.match_type = info.match_type;
                this.match_name = info.match_name;
            }

        }

        public MatchTypeInfo.Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public MatchTypeInfo.Builder match_name(ByteString match_name) {
            this.match_name = match_name;
            return this;
        }

        public MatchTypeInfo build() {
            return new MatchTypeInfo(this);
        }
    }
}
