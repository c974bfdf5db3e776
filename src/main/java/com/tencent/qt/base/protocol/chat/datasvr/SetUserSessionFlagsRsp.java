/*
 * Carries a reply with an unsigned result code, a user identifier in raw bytes, and a repeated
 * list of byte-string session identifiers. Only result and user_id are required, so build() checks
 * those two and accepts an absent or empty list. The constructor stores an immutable copy of the
 * list, while the Builder works on a mutable copy, so edits on one side never show on the other.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetUserSessionFlagsRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    /**
     * An empty list is the default for the repeated field; an unset list is not replaced by this
     * constant in the builder.
     */
    public static final List<ByteString> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString user_id;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REPEATED)
    public final List<ByteString> session_id_list;

    /**
     * immutableCopyOf snapshots the list, so later changes to the caller's list do not affect this
     * message.
     */
    public SetUserSessionFlagsRsp(Integer result, ByteString user_id, List<ByteString> session_id_list) {
        this.result = result;
        this.user_id = user_id;
        this.session_id_list = immutableCopyOf(session_id_list);
    }

    private SetUserSessionFlagsRsp(Builder builder) {
        this(builder.result, builder.user_id, builder.session_id_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserSessionFlagsRsp)) return false;
        SetUserSessionFlagsRsp other = (SetUserSessionFlagsRsp) o;
        // List equality is element by element in order, so the same identifiers in a different
        // order make the messages unequal.
        return equals(result, other.result)
                && equals(user_id, other.user_id)
                && equals(session_id_list, other.session_id_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            // A null list adds 1, the same value an empty List hashes to, so null and empty lists
            // hash alike. Example: result 0, user_id null, empty list gives (0*37+0)*37+1 = 1.
            result = result * 37 + (session_id_list != null ? session_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserSessionFlagsRsp> {

        public Integer result;
        public ByteString user_id;
        public List<ByteString> session_id_list;

        public Builder() {
        }

        public Builder(SetUserSessionFlagsRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.user_id = message.user_id;
            // copyOf gives the builder its own list, so adding to it leaves the source message
            // unchanged.
            this.session_id_list = copyOf(message.session_id_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder session_id_list(List<ByteString> session_id_list) {
            // checkForNulls fails if the list holds a null element, because a null entry could not
            // be encoded.
            this.session_id_list = checkForNulls(session_id_list);
            return this;
        }

        @Override
        public SetUserSessionFlagsRsp build() {
            // Only result and user_id are enforced; the repeated list is not a required field.
            checkRequiredFields();
            return new SetUserSessionFlagsRsp(this);
        }
    }
}
