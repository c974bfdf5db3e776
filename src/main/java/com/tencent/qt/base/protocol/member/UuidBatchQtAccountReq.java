/*
 * Immutable Wire request message that carries a repeated list of uuid strings for a batch lookup.
 * It is built either directly or through Builder, and it compares and hashes by that one list.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UuidBatchQtAccountReq extends Message {

    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> uuid_list;

    public UuidBatchQtAccountReq(List<String> uuid_list) {
        // immutableCopyOf turns the caller's list into the message's read-only list.
        this.uuid_list = immutableCopyOf(uuid_list);
    }

    private UuidBatchQtAccountReq(Builder builder) {
        this(builder.uuid_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UuidBatchQtAccountReq)) return false;
        UuidBatchQtAccountReq o = (UuidBatchQtAccountReq) obj;
        return equals(uuid_list, o.uuid_list);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Both a null list and an empty list hash to 1, because List.hashCode of an empty list
            // is 1.
            result = uuid_list != null ? uuid_list.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UuidBatchQtAccountReq> {

        public List<String> uuid_list;

        public Builder() {
            super();
        }

        public Builder(UuidBatchQtAccountReq message) {
            super(message);
            if (message == null) return;
            this.uuid_list = copyOf(message.uuid_list);
        }

        public com.tencent.qt.base.protocol.member.UuidBatchQtAccountReq.Builder uuid_list(List<String> uuid_list) {
            // checkForNulls rejects a list that holds a null element when the setter is called,
            // before build() is ever reached.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        public UuidBatchQtAccountReq build() {
            return new UuidBatchQtAccountReq(this);
        }
    }

}
