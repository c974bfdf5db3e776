/*
 * Response message for a player area list query: a required unsigned result code, optional error
 * bytes, and two repeated lists of ZoneIdInfo and MatchTypeInfo entries. Builder.build checks
 * required fields and then feeds the public constructor, which stores both lists through
 * immutableCopyOf and the scalars as given. equals and hashCode cover all four fields in
 * declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPlayerAreaListRsp extends Message {

    /**
     * Wire defaults for absent fields; the constructors never apply them, so an unset result or
     * err_msg stays null.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * err_msg is BYTES rather than STRING, so readers receive raw bytes and must choose a decoding
     * themselves.
     */
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<ZoneIdInfo> DEFAULT_ZONE_LIST = Collections.emptyList();
    public static final List<MatchTypeInfo> DEFAULT_MATCH_TYPE_LIST = Collections.emptyList();

    /**
     * REQUIRED only on the builder path; UINT32 in a signed Integer reads values of 2^31 and above
     * as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ZoneIdInfo.class)
    public final List<ZoneIdInfo> zone_list;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = MatchTypeInfo.class)
    public final List<MatchTypeInfo> match_type_list;

    public GetPlayerAreaListRsp(
            Integer result,
            ByteString err_msg,
            List<ZoneIdInfo> zone_list,
            List<MatchTypeInfo> match_type_list) {
        this.result = result;
        this.err_msg = err_msg;
        // Both repeated fields pass through immutableCopyOf, while result and err_msg are assigned
        // directly.
        this.zone_list = immutableCopyOf(zone_list);
        this.match_type_list = immutableCopyOf(match_type_list);
    }

    /**
     * Used only by build(); setBuilder runs after the shared constructor has assigned every field.
     */
    private GetPlayerAreaListRsp(GetPlayerAreaListRsp.Builder builder) {
        this(
                builder.result,
                builder.err_msg,
                builder.zone_list,
                builder.match_type_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerAreaListRsp)) {
            return false;
        }
        GetPlayerAreaListRsp o = (GetPlayerAreaListRsp) other;
        // Checks fields in declaration order and returns false at the first difference.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(zone_list, o.zone_list)
                && equals(match_type_list, o.match_type_list);
    }

    @Override
    public int hashCode() {
        // A cached 0 means "not computed", so a true hash of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            // A null list adds 1, which equals an empty list's hashCode; with all four fields null
            // the steps give 0, 0, 0*37+1 = 1, then 1*37+1 = 38.
            result = result * 37 + (zone_list != null ? zone_list.hashCode() : 1);
            result = result * 37 + (match_type_list != null ? match_type_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerAreaListRsp> {

        public Integer result;

        public ByteString err_msg;

        public List<ZoneIdInfo> zone_list;

        public List<MatchTypeInfo> match_type_list;

        public Builder() {
        }

        /**
         * A null message leaves every field null; both lists go through copyOf, while result and
         * err_msg are shared references.
         */
        public Builder(GetPlayerAreaListRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.zone_list = copyOf(message.zone_list);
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

        /**
         * Both list setters pass their argument through checkForNulls, which screens for null
         * elements before the list is stored.
         */
        public Builder zone_list(List<ZoneIdInfo> zone_list) {
            this.zone_list = checkForNulls(zone_list);
            return this;
        }

        public Builder match_type_list(List<MatchTypeInfo> match_type_list) {
            this.match_type_list = checkForNulls(match_type_list);
            return this;
        }

        @Override
        public GetPlayerAreaListRsp build() {
            // A builder without result fails here, before the private constructor runs.
            checkRequiredFields();
            return new GetPlayerAreaListRsp(this);
        }
    }
}
