/*
 * Holds a Wire protobuf message with a required user_id and relation_id, optional open_id, client
 * type and game, area and platform numbers, and a repeated list of SessionID entries. Each entry
 * carries its own got and read sequence numbers. Values go through the Builder, whose build()
 * checks the two required strings before the private constructor stores an unmodifiable copy of
 * the list. equals compares all eight fields, and hashCode folds them in tag order and caches the
 * result once it is nonzero.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SetGameReadSeqReq extends Message {

    /**
     * These are defaults for optional fields and the repeated list; no constructor here applies
     * them.
     */
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_RELATION_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;
    public static final List<SessionID> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

    /**
     * Tags 1 and 7 are the only REQUIRED ones, so build() fails unless both user_id and
     * relation_id are set, wherever they sit in the tag order.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer plat_id;

    @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REQUIRED)
    public final String relation_id;

    /**
     * Each element must already be a built SessionID, whose own build() demanded session_type and
     * session_id.
     */
    @ProtoField(tag = 8, label = Label.REPEATED, messageType = SessionID.class)
    public final List<SessionID> session_id_list;

    /**
     * Arguments follow tag order 1 to 8. Three of them are Strings (user_id, open_id,
     * relation_id), so swapping them compiles without error; prefer the Builder.
     */
    public SetGameReadSeqReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, String relation_id, List<SessionID> session_id_list) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_id = relation_id;
        // Copying decouples the message from the caller's list, so later edits to that list do not
        // change this request.
        this.session_id_list = immutableCopyOf(session_id_list);
    }

    private SetGameReadSeqReq(Builder builder) {
        this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id, builder.relation_id, builder.session_id_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SetGameReadSeqReq)) return false;
        SetGameReadSeqReq o = (SetGameReadSeqReq) obj;
        return equals(user_id, o.user_id)
                && equals(open_id, o.open_id)
                && equals(client_type, o.client_type)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id)
                && equals(relation_id, o.relation_id)
                && equals(session_id_list, o.session_id_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // user_id seeds the hash; each later field is added after multiplying by 37, so
            // reordering lines changes every hash value.
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (plat_id != null ? plat_id.hashCode() : 0);
            result = result * 37 + (relation_id != null ? relation_id.hashCode() : 0);
            // A null list adds 1, matching an empty List's hash, so the two cases hash alike.
            result = result * 37 + (session_id_list != null ? session_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetGameReadSeqReq> {

        public String user_id;
        public String open_id;
        public Integer client_type;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public String relation_id;
        public List<SessionID> session_id_list;

        public Builder() {
        }

        /**
         * Starts from an existing request, giving the builder its own copy of session_id_list; a
         * null message leaves every field null.
         */
        public Builder(SetGameReadSeqReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.client_type = message.client_type;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_id = message.relation_id;
            this.session_id_list = copyOf(message.session_id_list);
        }
        /**

        * @see SetGameReadSeqReq#user_id
        */
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#open_id
        */
        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#client_type
        */
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#game_id
        */
        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#area_id
        */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#plat_id
        */
        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#relation_id
        */
        public Builder relation_id(String relation_id) {
            this.relation_id = relation_id;
            return this;
        }

        /**

        * @see SetGameReadSeqReq#session_id_list
        */
        public Builder session_id_list(List<SessionID> session_id_list) {
            // Throws on a list with a null element, before encoding; writing the public field
            // directly bypasses this.
            this.session_id_list = checkForNulls(session_id_list);
            return this;
        }

        @Override
        public SetGameReadSeqReq build() {
            // Rejects the build while user_id or relation_id is null.
            checkRequiredFields();
            return new SetGameReadSeqReq(this);
        }
    }
}
