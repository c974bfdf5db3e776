/*
 * Builds a request message from two string identifiers for a user, a client type, a list of raw
 * byte-string room ids and a list of nested SessionInfo records. Callers fill a Builder, whose
 * list setters pass each list through checkForNulls, and then call build(). build() refuses to
 * create the message while any of the three scalar fields is null, and the constructor stores the
 * lists through immutableCopyOf. SessionInfo is a nested message with the same builder, equality
 * and cached-hash pattern, and it has one required field.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ChatRoomHelloReq extends Message {

    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPENID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    /**
     * Empty-list defaults for the two repeated fields; nothing here puts them in place of a null
     * list.
     */
    public static final List<ByteString> DEFAULT_CHAT_ROOM_ID_LIST = Collections.emptyList();

    public static final List<SessionInfo> DEFAULT_SESSION_INFO = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String openid;

    /**
     * A uint32 sits in a signed Integer, so values above Integer.MAX_VALUE read as negative here.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    /**
     * Repeated fields are never required, so build() accepts a request with no room ids and no
     * sessions.
     */
    @ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REPEATED)
    public final List<ByteString> chat_room_id_list;

    @ProtoField(tag = 5, label = Label.REPEATED, messageType = SessionInfo.class)
    public final List<SessionInfo> session_info;

    /**
     * Scalars are stored as given, and lists go through immutableCopyOf first; required fields are
     * not checked on this path.
     */
    public ChatRoomHelloReq(String user_id, String openid, Integer client_type, List<ByteString> chat_room_id_list, List<SessionInfo> session_info) {
        this.user_id = user_id;
        this.openid = openid;
        this.client_type = client_type;
        this.chat_room_id_list = immutableCopyOf(chat_room_id_list);
        this.session_info = immutableCopyOf(session_info);
    }

    private ChatRoomHelloReq(Builder builder) {
        this(builder.user_id, builder.openid, builder.client_type, builder.chat_room_id_list, builder.session_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomHelloReq)) return false;
        ChatRoomHelloReq o = (ChatRoomHelloReq) other;
        return equals(user_id, o.user_id)
                && equals(openid, o.openid)
                && equals(client_type, o.client_type)
                && equals(chat_room_id_list, o.chat_room_id_list)
                && equals(session_info, o.session_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (openid != null ? openid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            // A null list adds 1 rather than 0, and under the List contract an empty list's
            // hashCode is also 1, so null and empty lists contribute the same amount. Example:
            // user_id "", openid "", client_type 0 and two empty lists give 0, 0, 0, then
            // 0*37+1=1, then 1*37+1=38.
            result = result * 37 + (chat_room_id_list != null ? chat_room_id_list.hashCode() : 1);
            result = result * 37 + (session_info != null ? session_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatRoomHelloReq> {

        public String user_id;

        public String openid;

        public Integer client_type;

        public List<ByteString> chat_room_id_list;

        public List<SessionInfo> session_info;

        public Builder() {
        }

        public Builder(ChatRoomHelloReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.openid = message.openid;
            this.client_type = message.client_type;
            this.chat_room_id_list = copyOf(message.chat_room_id_list);
            this.session_info = copyOf(message.session_info);
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder chat_room_id_list(List<ByteString> chat_room_id_list) {
            // List setters pass the list through checkForNulls before storing it, while the scalar
            // setters store the value as given.
            this.chat_room_id_list = checkForNulls(chat_room_id_list);
            return this;
        }

        public Builder session_info(List<SessionInfo> session_info) {
            this.session_info = checkForNulls(session_info);
            return this;
        }

        @Override
        public ChatRoomHelloReq build() {
            // Throws when user_id, openid or client_type is null; the two lists may be left unset.
            checkRequiredFields();
            return new ChatRoomHelloReq(this);
        }
    }

    /**
     * One session entry: session_id is required, while screen_text and group_type carry no label
     * and may stay null in a built message.
     */
    public static final class SessionInfo extends Message {

        public static final String DEFAULT_SESSION_ID = "";
        public static final Integer DEFAULT_SCREEN_TEXT = 0;
        public static final Integer DEFAULT_GROUP_TYPE = 0;

        @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
        public final String session_id;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer screen_text;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer group_type;

        public SessionInfo(String session_id, Integer screen_text, Integer group_type) {
            this.session_id = session_id;
            this.screen_text = screen_text;
            this.group_type = group_type;
        }

        private SessionInfo(Builder builder) {
            this(builder.session_id, builder.screen_text, builder.group_type);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof SessionInfo)) return false;
            SessionInfo o = (SessionInfo) other;
            return equals(session_id, o.session_id)
                    && equals(screen_text, o.screen_text)
                    && equals(group_type, o.group_type);
        }

        @Override
        public int hashCode() {
            // Uses the same cached scheme as the outer message. Example: session_id "a",
            // screen_text null and group_type 1 give 97, then 97*37+0=3589, then 3589*37+1=132794.
            int result = hashCode;
            if (result == 0) {
                result = session_id != null ? session_id.hashCode() : 0;
                result = result * 37 + (screen_text != null ? screen_text.hashCode() : 0);
                result = result * 37 + (group_type != null ? group_type.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SessionInfo> {

            public String session_id;

            public Integer screen_text;

            public Integer group_type;

            public Builder() {
            }

            public Builder(SessionInfo message) {
                super(message);
                if (message == null) return;
                this.session_id = message.session_id;
                this.screen_text = message.screen_text;
                this.group_type = message.group_type;
            }

            public Builder session_id(String session_id) {
                this.session_id = session_id;
                return this;
            }

            public Builder screen_text(Integer screen_text) {
                this.screen_text = screen_text;
                return this;
            }

            public Builder group_type(Integer group_type) {
                this.group_type = group_type;
                return this;
            }

            @Override
            public SessionInfo build() {
                // Only a null session_id makes this throw.
                checkRequiredFields();
                return new SessionInfo(this);
            }
        }
    }
}
