/*
 * Holds the reply to a session-member query: a required unsigned result, the required session id,
 * an optional nested SessionMembersList, and three optional unsigned numbers (query_completed,
 * last_update_time and next_start_id). The reply is assembled through Builder. Its build() checks
 * the two required fields before the private constructor copies all six values and the builder's
 * unknown fields into the final message. No field is a list, so the nested SessionMembersList is
 * shared by reference between builder and message. equals and the cached hashCode fold in all six
 * fields in declaration order.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetChatMemberRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    /**
     * The constructors never write these defaults; an optional field that was never set is null in
     * the message.
     */
    public static final Integer DEFAULT_QUERY_COMPLETED = 0;
    public static final Integer DEFAULT_LAST_UPDATE_TIME = 0;
    public static final Integer DEFAULT_NEXT_START_ID = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString chat_session_id;

    /**
     * No type is given, so Wire treats the field as an embedded message of the declared
     * SessionMembersList class.
     */
    @ProtoField(tag = 3)
    public final SessionMembersList session_members;

    /**
     * Declared UINT32 but held in Integer, so values of 2147483648 and above arrive negative; the
     * same holds for the two numbers below.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer query_completed;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer last_update_time;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer next_start_id;

    /**
     * setBuilder runs after the delegated constructor has assigned the fields, and it carries the
     * builder's unknown fields into the message.
     */
    private GetChatMemberRsp(Builder builder) {
        this(builder.result, builder.chat_session_id, builder.session_members,
                builder.query_completed, builder.last_update_time, builder.next_start_id);
        setBuilder(builder);
    }

    public GetChatMemberRsp(Integer result, ByteString chat_session_id, SessionMembersList session_members, Integer query_completed, Integer last_update_time, Integer next_start_id) {
        this.result = result;
        this.chat_session_id = chat_session_id;
        this.session_members = session_members;
        this.query_completed = query_completed;
        this.last_update_time = last_update_time;
        this.next_start_id = next_start_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMemberRsp)) return false;
        GetChatMemberRsp o = (GetChatMemberRsp) other;
        // Two replies differ as soon as one field differs, including null versus 0 in any optional
        // number. session_members is compared through its own equals.
        return equals(result, o.result)
                && equals(chat_session_id, o.chat_session_id)
                && equals(session_members, o.session_members)
                && equals(query_completed, o.query_completed)
                && equals(last_update_time, o.last_update_time)
                && equals(next_start_id, o.next_start_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local result shadows the field. Each step
            // multiplies the running total by 37 and adds the next field's hash. Example: result
            // 0, a chat_session_id of hash h and everything else unset give h*37^4, with int
            // overflow wrapping silently.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            result = result * 37 + (session_members != null ? session_members.hashCode() : 0);
            result = result * 37 + (query_completed != null ? query_completed.hashCode() : 0);
            result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
            result = result * 37 + (next_start_id != null ? next_start_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMemberRsp> {

        public Integer result;
        public ByteString chat_session_id;
        public SessionMembersList session_members;
        public Integer query_completed;
        public Integer last_update_time;
        public Integer next_start_id;

        public Builder() {
        }

        public Builder(GetChatMemberRsp message) {
            super(message);
            // A null source gives an empty builder. Otherwise session_members is assigned, not
            // copied, so the builder and the source message refer to the same instance.
            if (message == null) return;
            this.result = message.result;
            this.chat_session_id = message.chat_session_id;
            this.session_members = message.session_members;
            this.query_completed = message.query_completed;
            this.last_update_time = message.last_update_time;
            this.next_start_id = message.next_start_id;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder session_members(SessionMembersList session_members) {
            this.session_members = session_members;
            return this;
        }

        public Builder query_completed(Integer query_completed) {
            this.query_completed = query_completed;
            return this;
        }

        public Builder last_update_time(Integer last_update_time) {
            this.last_update_time = last_update_time;
            return this;
        }

        public Builder next_start_id(Integer next_start_id) {
            this.next_start_id = next_start_id;
            return this;
        }

        @Override
        public GetChatMemberRsp build() {
            // Throws when result or chat_session_id is null; session_members and the three numbers
            // may be left unset.
            checkRequiredFields();
            return new GetChatMemberRsp(this);
        }
    }
}
