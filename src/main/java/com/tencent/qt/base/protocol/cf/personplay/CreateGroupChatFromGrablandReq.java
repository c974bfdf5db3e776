/*
 * Request to create a group chat tied to a land block. It wraps the requesting user's UserKey, an
 * optional land id and an optional CreateChatSessionReq from the chat protocol package. Only
 * user_key is required, so build succeeds with just the key set; the public constructor checks
 * nothing. Equality and hashing cover the three fields, comparing nested messages with their own
 * equals and hashCode.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.chatmgrsvr.CreateChatSessionReq;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

// 领草块请求建群
public final class CreateGroupChatFromGrablandReq extends Message {

    /**
     * Not referenced here; an unset land_id stays null rather than zero.
     */
    public static final Integer DEFAULT_LAND_ID = 0;

    // 请求者key
    @ProtoField(tag = 1, label = REQUIRED)
    public final UserKey user_key;

    // 领草块位置
    @ProtoField(tag = 2, type = UINT32)
    public final Integer land_id;

    // 建群请求
    @ProtoField(tag = 3)
    public final CreateChatSessionReq create_chat_session_req;

    /**
     * Stores the nested chat request reference as given; it is not copied, and no field is checked
     * for null.
     */
    public CreateGroupChatFromGrablandReq(UserKey user_key, Integer land_id, CreateChatSessionReq create_chat_session_req) {
        this.user_key = user_key;
        this.land_id = land_id;
        this.create_chat_session_req = create_chat_session_req;
    }

    private CreateGroupChatFromGrablandReq(Builder builder) {
        this(builder.user_key, builder.land_id, builder.create_chat_session_req);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CreateGroupChatFromGrablandReq)) return false;
        CreateGroupChatFromGrablandReq o2 = (CreateGroupChatFromGrablandReq) o;
        return equals(user_key, o2.user_key)
                && equals(land_id, o2.land_id)
                && equals(create_chat_session_req, o2.create_chat_session_req);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            // Example: with only land_id 4 set, the hash is (0 * 37 + 4) * 37 + 0 = 148.
            result = result * 37 + (create_chat_session_req != null ? create_chat_session_req.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CreateGroupChatFromGrablandReq> {

        public UserKey user_key;
        public Integer land_id;
        public CreateChatSessionReq create_chat_session_req;

        public Builder() {
        }

        public Builder(CreateGroupChatFromGrablandReq message) {
            super(message);
            // A null message leaves all three builder fields null.
            if (message == null) return;
            this.user_key = message.user_key;
            this.land_id = message.land_id;
            this.create_chat_session_req = message.create_chat_session_req;
        }

        // 请求者key
        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        // 领草块位置
        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        // 建群请求
        public Builder create_chat_session_req(CreateChatSessionReq create_chat_session_req) {
            this.create_chat_session_req = create_chat_session_req;
            return this;
        }

        @Override
        public CreateGroupChatFromGrablandReq build() {
            // Throws only when user_key is null; land_id and create_chat_session_req may be
            // absent.
            checkRequiredFields();
            return new CreateGroupChatFromGrablandReq(this);
        }
    }

}
