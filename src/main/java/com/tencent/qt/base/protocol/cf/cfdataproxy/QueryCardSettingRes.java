/*
 * Returns the outcome of a card-settings query as an immutable Wire protobuf message: a required
 * status code, optional error text, an optional byte-string uuid and a repeated list of
 * CardSettings entries. Callers build it through the nested Builder. build() validates result and
 * passes the builder to the private constructor, which forwards the four fields to the public one
 * and then registers the builder. equals and hashCode cover the four fields, and the hash is
 * cached in the field inherited from Message.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCardSettingRes extends Message {

    /**
     * Protobuf defaults for absent fields. The constructors do not apply them, so fields that were
     * never set remain null.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final List<CardSettings> DEFAULT_CARD_SETTING_LIST = Collections.emptyList();
    /**
     * result is declared UINT32 here, read as unsigned on the wire but held in a signed Integer,
     * so a code of 2^31 or more appears negative in Java.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString uuid;
    /**
     * A repeated nested-message field: each entry is encoded as its own CardSettings message under
     * tag 4.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 4, messageType = CardSettings.class)
    public final List<CardSettings> card_setting_list;

    public QueryCardSettingRes(Integer result, String error_msg, ByteString uuid, List<CardSettings> card_setting_list) {
        this.result = result;
        this.error_msg = error_msg;
        this.uuid = uuid;
        this.card_setting_list = immutableCopyOf(card_setting_list);
    }

    private QueryCardSettingRes(QueryCardSettingRes.Builder builder) {
        this(builder.result, builder.error_msg, builder.uuid, builder.card_setting_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryCardSettingRes)) return false;
        QueryCardSettingRes o = (QueryCardSettingRes) obj;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(uuid, o.uuid)
                && equals(card_setting_list, o.card_setting_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            // A null list contributes 1, not 0. For example, result=2 with every other field null
            // gives 2, then 74, 2738, and finally 101307.
            result = result * 37 + (card_setting_list != null ? card_setting_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCardSettingRes> {

        public Integer result;
        public String error_msg;
        public ByteString uuid;
        public List<CardSettings> card_setting_list;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing reply, or leaves every field null when message is null.
         * Scalars are shared as immutable values, and the list goes through copyOf.
         */
        public Builder(QueryCardSettingRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uuid = message.uuid;
            this.card_setting_list = copyOf(message.card_setting_list);
        }

        public QueryCardSettingRes.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public QueryCardSettingRes.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public QueryCardSettingRes.Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * The list passes through the Message base's checkForNulls, which screens its elements for
         * null.
         */
        public QueryCardSettingRes.Builder card_setting_list(List<CardSettings> card_setting_list) {
            this.card_setting_list = checkForNulls(card_setting_list);
            return this;
        }

        @Override
        public QueryCardSettingRes build() {
            // Only result is REQUIRED, so this check fails only when result is null. uuid and the
            // list may be left unset.
            checkRequiredFields();
            return new QueryCardSettingRes(this);
        }
    }
}
