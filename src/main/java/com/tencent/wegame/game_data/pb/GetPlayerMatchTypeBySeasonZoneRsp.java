/*
 * Holds the reply to the season-and-zone match-type request as an immutable Wire message: a
 * REQUIRED result code, an optional error text kept as raw bytes, and a repeated list of
 * MatchTypeInfo entries. The nested Builder collects the values and build() checks the required
 * field before the private constructor delegates to the public one. equals compares all three
 * fields, and hashCode is computed once and cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerMatchTypeBySeasonZoneRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * err_msg is declared BYTES rather than STRING, so it is held as raw bytes and no charset is
     * applied here.
     */
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<MatchTypeInfo> DEFAULT_MATCH_TYPE_LIST = Collections.emptyList();

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 3, label = REPEATED, messageType = MatchTypeInfo.class)
    public final List<MatchTypeInfo> match_type_list;

    public GetPlayerMatchTypeBySeasonZoneRsp(Integer result, ByteString err_msg, List<MatchTypeInfo> match_type_list) {
        this.result = result;
        this.err_msg = err_msg;
        // Only the list goes through immutableCopyOf; result and err_msg are stored as passed.
        this.match_type_list = immutableCopyOf(match_type_list);
    }

    private GetPlayerMatchTypeBySeasonZoneRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.match_type_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerMatchTypeBySeasonZoneRsp)) return false;
        GetPlayerMatchTypeBySeasonZoneRsp other = (GetPlayerMatchTypeBySeasonZoneRsp) o;
        return equals(result, other.result)
                && equals(err_msg, other.err_msg)
                && equals(match_type_list, other.match_type_list);
    }

    @Override
    public int hashCode() {
        // Example: result=0 with err_msg and the list null gives 0, then 0*37+0=0, then 0*37+1=1;
        // an empty list also hashes to 1, so both cases give 1.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (match_type_list != null ? match_type_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerMatchTypeBySeasonZoneRsp> {

        public Integer result;
        public ByteString err_msg;
        public List<MatchTypeInfo> match_type_list;

        public Builder() {
        }

        public Builder(GetPlayerMatchTypeBySeasonZoneRsp message) {
            super(message);
            // A null message leaves the builder empty.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.match_type_list = copyOf(message.match_type_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder match_type_list(List<MatchTypeInfo> match_type_list) {
            // checkForNulls is applied to the incoming list before it replaces the stored one.
            this.match_type_list = checkForNulls(match_type_list);
            return this;
        }

        @Override
        public GetPlayerMatchTypeBySeasonZoneRsp build() {
            // A builder without result fails here, because result is the only REQUIRED field.
            checkRequiredFields();
            return new GetPlayerMatchTypeBySeasonZoneRsp(this);
        }
    }
}
