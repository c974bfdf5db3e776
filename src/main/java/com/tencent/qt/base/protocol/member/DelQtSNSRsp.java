/*
 * Immutable Wire response message with a REQUIRED uint32 result, an optional byte-string
 * rsp_wording and a repeated string deleted_user_list. It is built through its Builder, whose
 * build() checks that result is present and then hands off to the private constructor so unknown
 * fields on the builder are preserved. The list is stored as an unmodifiable copy, and equals plus
 * the cached hashCode compare the three fields in declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DelQtSNSRsp extends Message {

    /**
     * Defaults a reader can use in place of a null field; they are not applied automatically.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
    public static final List<String> DEFAULT_DELETED_USER_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString rsp_wording;

    @ProtoField(tag = 3, type = STRING, label = REPEATED)
    public final List<String> deleted_user_list;

    private DelQtSNSRsp(Builder builder) {
        this(builder.result, builder.rsp_wording, builder.deleted_user_list);
        setBuilder(builder);
    }

    public DelQtSNSRsp(Integer result, ByteString rsp_wording, List<String> deleted_user_list) {
        this.result = result;
        this.rsp_wording = rsp_wording;
        this.deleted_user_list = immutableCopyOf(deleted_user_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelQtSNSRsp)) return false;
        DelQtSNSRsp o = (DelQtSNSRsp) other;
        return equals(result, o.result)
                && equals(rsp_wording, o.rsp_wording)
                && equals(deleted_user_list, o.deleted_user_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field; the
            // field's hash seeds the running value before the multiply-by-37 steps.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
            // A null list contributes 1 and other null fields 0. For example, result 0,
            // rsp_wording null and an empty list give 0*37+0 = 0, then 0*37+1 = 1.
            result = result * 37 + (deleted_user_list != null ? deleted_user_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DelQtSNSRsp> {

        public Integer result;
        public ByteString rsp_wording;
        public List<String> deleted_user_list;

        public Builder() {
        }

        public Builder(DelQtSNSRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.rsp_wording = message.rsp_wording;
            // The builder gets its own mutable copy of the list, so edits through it cannot touch
            // the frozen list of the source message.
            this.deleted_user_list = copyOf(message.deleted_user_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder rsp_wording(ByteString rsp_wording) {
            this.rsp_wording = rsp_wording;
            return this;
        }

        public Builder deleted_user_list(List<String> deleted_user_list) {
            this.deleted_user_list = checkForNulls(deleted_user_list);
            return this;
        }

        @Override
        public DelQtSNSRsp build() {
            // Fails when result is still null; rsp_wording and the list may be left unset.
            checkRequiredFields();
            return new DelQtSNSRsp(this);
        }
    }
}
