/*
 * Immutable Wire request holding only a repeated list of uuid strings under tag 1.
 * Builder.uuid_list sets the list, and build constructs the message without any required-field
 * check. The public and private constructors both store the list through immutableCopyOf.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class UuidBatchQqReq extends Message {

    /**
     * This constant is not substituted by the constructor. The stored list comes only from
     * immutableCopyOf of the given list.
     */
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();

    @ProtoField(label = REPEATED, tag = 1, type = STRING)
    public final List<String> uuid_list;

    private UuidBatchQqReq(Builder builder) {
        this(builder.uuid_list);
        setBuilder(builder);
    }

    public UuidBatchQqReq(List<String> uuid_list) {
        this.uuid_list = immutableCopyOf(uuid_list);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof UuidBatchQqReq)) return false;
        UuidBatchQqReq other = (UuidBatchQqReq) o;
        return equals(uuid_list, other.uuid_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // With a single field, the hash is the list's own hash, or 1 when the list is null. Under
        // the List contract an empty list also hashes to 1, so null and empty share a hash value.
        return result != 0 ? result : (hashCode = (uuid_list != null ? uuid_list.hashCode() : 1));
    }

    public static final class Builder extends Message.Builder<UuidBatchQqReq> {

        public List<String> uuid_list;

        public Builder() {
        }

        public Builder(UuidBatchQqReq message) {
            super(message);
            // A null message yields an empty builder.
            if (message == null) return;
            this.uuid_list = copyOf(message.uuid_list);
        }

        public Builder uuid_list(List<String> uuid_list) {
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        @Override
        public UuidBatchQqReq build() {
            return new UuidBatchQqReq(this);
        }
    }
}
