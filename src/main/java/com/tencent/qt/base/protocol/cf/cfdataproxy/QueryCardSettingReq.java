/*
 * Requests card settings as an immutable Wire protobuf message with an optional byte-string uuid
 * and a repeated list of unsigned card ids. Neither field is REQUIRED, so the nested Builder's
 * build() skips the required-field check, and an empty builder still yields a message. The private
 * constructor delegates to the public one and registers the builder, while equals and hashCode
 * cover both fields and cache the hash in the inherited field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCardSettingReq extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final List<Integer> DEFAULT_CARD_ID_LIST = Collections.emptyList();
    /**
     * uuid travels as raw BYTES held in an okio ByteString, which compares and hashes by content
     * rather than as text.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString uuid;
    /**
     * The card ids are UINT32 values held in Integers, so an id of 2^31 or more reads back as
     * negative.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 2, type = Message.Datatype.UINT32)
    public final List<Integer> card_id_list;

    public QueryCardSettingReq(ByteString uuid, List<Integer> card_id_list) {
        this.uuid = uuid;
        this.card_id_list = immutableCopyOf(card_id_list);
    }

    private QueryCardSettingReq(QueryCardSettingReq.Builder builder) {
        this(builder.uuid, builder.card_id_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryCardSettingReq)) return false;
        QueryCardSettingReq o = (QueryCardSettingReq) obj;
        return equals(uuid, o.uuid)
                && equals(card_id_list, o.card_id_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            // An empty card_id_list hashes to 1 under the java.util.List contract, the same value
            // the null branch supplies. With uuid null, either case gives 0*37+1 = 1.
            result = result * 37 + (card_id_list != null ? card_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCardSettingReq> {

        public ByteString uuid;
        public List<Integer> card_id_list;

        public Builder() {
            super();
        }

        public Builder(QueryCardSettingReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.card_id_list = copyOf(message.card_id_list);
        }

        public QueryCardSettingReq.Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * The list passes through the Message base's checkForNulls, which screens its elements for
         * null.
         */
        public QueryCardSettingReq.Builder card_id_list(List<Integer> card_id_list) {
            this.card_id_list = checkForNulls(card_id_list);
            return this;
        }

        @Override
        public QueryCardSettingReq build() {
            // No required-field check is made, since neither field is labelled REQUIRED.
            return new QueryCardSettingReq(this);
        }
    }
}
