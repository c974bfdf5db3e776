/*
 * Wire protocol-buffer request naming a session by byte-string id and carrying a repeated list of
 * UuidStatusInfo entries. The Builder holds a mutable list and rejects null elements when the list
 * is set. build() then checks that the session id is present, and the constructor stores an
 * unmodifiable copy of the list. Because the message owns its copy, later edits to the caller's
 * list do not change it.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetSessionStatusReq extends Message {

    public static final ByteString DEFAULT_SESSIONID = ByteString.EMPTY;
    public static final List<UuidStatusInfo> DEFAULT_UUID_STATUS_LIST = Collections.emptyList();
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString sessionid;
    /**
     * REPEATED holds zero or more entries, kept in the order given.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 2, messageType = UuidStatusInfo.class)
    public final List<UuidStatusInfo> uuid_status_list;

    public SetSessionStatusReq(ByteString sessionid, List<UuidStatusInfo> uuid_status_list) {
        this.sessionid = sessionid;
        // immutableCopyOf stores a separate, unmodifiable list, so the message cannot be changed
        // through this field.
        this.uuid_status_list = immutableCopyOf(uuid_status_list);
    }

    private SetSessionStatusReq(SetSessionStatusReq.Builder builder) {
        this(builder.sessionid, builder.uuid_status_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetSessionStatusReq)) return false;
        SetSessionStatusReq other = (SetSessionStatusReq) o;
        return (equals(sessionid, other.sessionid))
                && (equals(uuid_status_list, other.uuid_status_list));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = ((((sessionid != null) ? sessionid.hashCode() : 0) * 37)
                    + ((uuid_status_list != null) ? uuid_status_list.hashCode() : 1));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionStatusReq> {

        public ByteString sessionid;
        public List<UuidStatusInfo> uuid_status_list;

        public Builder() {

        }

        public Builder(SetSessionStatusReq message) {
            super(message);
            if (message == null) return;
            this.sessionid = message.sessionid;
            // copyOf hands the builder its own mutable list, so editing it before build() leaves
            // the source message untouched.
            this.uuid_status_list = copyOf(message.uuid_status_list);
        }

        public SetSessionStatusReq.Builder sessionid(ByteString sessionid) {
            this.sessionid = sessionid;
            return this;
        }

        public SetSessionStatusReq.Builder uuid_status_list(List<UuidStatusInfo> uuid_status_list) {
            // checkForNulls rejects a list with null elements at set time, not later at build
            // time.
            this.uuid_status_list = checkForNulls(uuid_status_list);
            return this;
        }

        @Override
        public SetSessionStatusReq build() {
            // Only sessionid is required; the list may be left unset.
            checkRequiredFields();
            return new SetSessionStatusReq(this);
        }
    }
}
