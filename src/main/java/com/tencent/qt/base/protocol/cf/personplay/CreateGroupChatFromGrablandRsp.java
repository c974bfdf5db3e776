/*
 * Carries a reply with three optional fields as an immutable Wire protobuf message: a remaining
 * gold count (tag 1), a session id as raw bytes (tag 2) and a nested CreateChatSessionResp (tag
 * 3). Callers fill the nested Builder field by field, and build() passes it to the private
 * constructor, which copies the three values. Equality and hashing then compare all three fields
 * by value, and the hash is cached in the base class's hashCode field once computed.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.chatmgrsvr.CreateChatSessionResp;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class CreateGroupChatFromGrablandRsp extends Message {
    /**
     * The constructors never read these defaults, so a field left unset stays null on the built
     * message.
     */
    public static final Integer DEFAULT_LEFT_GOLD = Integer.valueOf(0);
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    /**
     * A uint32 is held in a Java Integer, so wire values above Integer.MAX_VALUE read back as
     * negative ints.
     */
    @ProtoField(tag = 1, type = UINT32)
    public final Integer left_gold;
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString chat_session_id;
    @ProtoField(tag = 3)
    public final CreateChatSessionResp create_chat_session_rsp;

    /**
     * setBuilder carries the builder's unknown fields into the message after the three known
     * fields are copied.
     */
    private CreateGroupChatFromGrablandRsp(Builder builder){
        this(builder.left_gold,builder.chat_session_id,builder.create_chat_session_rsp);
        setBuilder(builder);
    }

    public CreateGroupChatFromGrablandRsp(Integer left_gold,ByteString chat_session_id,CreateChatSessionResp create_chat_session_rsp)
    {
        super();
        this.left_gold = left_gold;
        this.chat_session_id = chat_session_id;
        this.create_chat_session_rsp = create_chat_session_rsp;
    }

    /**
     * Checks the three fields in tag order with Message's two-argument equals helper, which treats
     * two nulls as equal, so the first mismatch makes the result false.
     */
    public boolean equals(Object obj){
        boolean equals = true;
        if(obj != this){
            if(!(obj instanceof CreateGroupChatFromGrablandRsp)){
                equals = false;
            }else{
                CreateGroupChatFromGrablandRsp o = (CreateGroupChatFromGrablandRsp)obj;
                if(equals(left_gold,o.left_gold)){
                    if(equals(chat_session_id,o.chat_session_id)){
                        if(equals(create_chat_session_rsp,o.create_chat_session_rsp)){
                            equals = true;
                        }else{
                            equals = false;
                        }
                    }else{
                        equals = false;
                    }
                }else{
                    equals = false;
                }
            }
        }
        return equals;
    }

    /**
     * A result of 0 means not yet computed, so a message whose fields all hash to 0 recomputes on
     * every call. Example: left_gold 5 with the other two null gives 5, then 0+5*37=185, then
     * 0+185*37=6845.
     */
    public int hashCode(){
        int result = hashCode;
        if(result == 0){
            result = (left_gold != null ? left_gold.hashCode() : 0);
            result = (chat_session_id != null ? chat_session_id.hashCode() : 0)+result*37;
            result = (create_chat_session_rsp != null ? create_chat_session_rsp.hashCode() : 0)+result*37;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<CreateGroupChatFromGrablandRsp>{
        public Integer left_gold;
        public ByteString chat_session_id;
        public CreateChatSessionResp create_chat_session_rsp;

        public Builder(){

        }

        /**
         * A null message leaves every field null, the same as the empty constructor; otherwise it
         * copies the references, so the nested response object is shared.
         */
        public Builder(CreateGroupChatFromGrablandRsp message){
            super(message);
            if(message != null){
                left_gold = message.left_gold;
                chat_session_id = message.chat_session_id;
                create_chat_session_rsp = message.create_chat_session_rsp;
            }
        }

        @Override
        public CreateGroupChatFromGrablandRsp build() {
            // No required fields are declared, so build() skips checkRequiredFields and accepts an
            // all-null builder.
            return new CreateGroupChatFromGrablandRsp(this);
        }

        public Builder left_gold(Integer left_gold){
            this.left_gold = left_gold;
            return this;
        }
        public Builder chat_session_id(ByteString chat_session_id){
            this.chat_session_id = chat_session_id;
            return this;
        }
        public Builder create_chat_session_rsp(CreateChatSessionResp create_chat_session_rsp){
            this.create_chat_session_rsp = create_chat_session_rsp;
            return this;
        }
     }

}
