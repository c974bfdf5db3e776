/*
 * Carries a request to post a chat message to a game group as an immutable Wire protobuf message.
 * The payload is a required user id, from- and to-relation ids, a group type and an embedded
 * ChatMsgInfo, plus optional open id, client, game, area and platform numbers and a target
 * relation id. A Builder collects the values through chained setters. build() verifies the five
 * required fields, then the private constructor copies them into final fields. equals and hashCode
 * cover all eleven fields, including the nested ChatMsgInfo, and the hash is cached after the
 * first computation.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SendGameGroupMsgReq extends Message
{

    /**
     * None of the five required fields has a default constant. The constants here cover only
     * optional strings and numbers, and an unset field remains null rather than taking these
     * values.
     */
    public static final String DEFAULT_FROM_RELATION_ID = "";

    public static final String DEFAULT_OPEN_ID = "";

    public static final String DEFAULT_TARGET_RELATION_ID = "";

    public static final String DEFAULT_TO_RELATION_ID = "";

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_GROUP_TYPE = Integer.valueOf(0);

    /**
     * user_id is required, so build() throws while it is null, even though the constant above
     * gives it an empty-string default.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;

    /**
     * These UINT32 fields sit in signed Integers, so wire values of 2^31 and above appear
     * negative.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer plat_id;

    /**
     * from_relation_id, group_type and to_relation_id are required. Together with user_id and
     * msg_info they make five fields that build() insists on.
     */
    @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REQUIRED)
    public final String from_relation_id;
    @ProtoField(tag = 8, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer group_type;
    @ProtoField(tag = 9, type = Datatype.STRING, label = Label.REQUIRED)
    public final String to_relation_id;

    /**
     * No type attribute is given, so Wire treats this as an embedded message of the field's class,
     * ChatMsgInfo. Message fields have no default constant, and a null here makes build() fail.
     */
    @ProtoField(tag = 10, label = Label.REQUIRED)
    public final ChatMsgInfo msg_info;

    /**
     * target_relation_id is optional and is distinct from the required to_relation_id. An unset
     * value stays null.
     */
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String target_relation_id;

    /**
     * This constructor assigns its arguments without any required-field check, so a message built
     * this way may hold nulls in required fields.
     */
    public SendGameGroupMsgReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, String from_relation_id, Integer group_type, String to_relation_id,
            ChatMsgInfo msg_info, String target_relation_id)
    {

        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.from_relation_id = from_relation_id;
        this.group_type = group_type;
        this.to_relation_id = to_relation_id;
        this.msg_info = msg_info;
        this.target_relation_id = target_relation_id;
    }

    private SendGameGroupMsgReq(Builder builder)
    {
        // The builder's fields are passed in the same order the public constructor declares them.
        // Swapping two same-typed arguments, such as the relation ids, would compile but mix up
        // the values silently.
        this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id,
                builder.from_relation_id, builder.group_type, builder.to_relation_id, builder.msg_info, builder.target_relation_id);
        // After the fields are set, any unknown fields the builder holds are carried over to the
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Fields are compared in declaration order and stop at the first mismatch. msg_info is
        // compared through ChatMsgInfo's own equals, and two null fields count as equal.
        if (obj == this) { return true; }
        if (!(obj instanceof SendGameGroupMsgReq)) { return false; }
        SendGameGroupMsgReq o = (SendGameGroupMsgReq) obj;
        return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(client_type, o.client_type) && equals(game_id, o.game_id) && equals(area_id, o.area_id) && equals(plat_id, o.plat_id)
                && equals(from_relation_id, o.from_relation_id) && equals(group_type, o.group_type) && equals(to_relation_id, o.to_relation_id) && equals(msg_info, o.msg_info)
                && equals(target_relation_id, o.target_relation_id);
    }

    @Override
    public int hashCode()
    {
        // The value 0 marks an uncomputed hash. msg_info adds its own hashCode at the tenth step,
        // so a changed nested message yields a different hash. If only target_relation_id is set,
        // to "a", the result is simply 97, since every earlier step contributes 0 and it is the
        // last field.
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            hashCode = user_id != null ? user_id.hashCode() : 0;
            hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (game_id != null ? game_id.hashCode() : 0);
            hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = hashCode * 37 + (plat_id != null ? plat_id.hashCode() : 0);
            hashCode = hashCode * 37 + (from_relation_id != null ? from_relation_id.hashCode() : 0);
            hashCode = hashCode * 37 + (group_type != null ? group_type.hashCode() : 0);
            hashCode = hashCode * 37 + (to_relation_id != null ? to_relation_id.hashCode() : 0);
            hashCode = hashCode * 37 + (msg_info != null ? msg_info.hashCode() : 0);
            hashCode = hashCode * 37 + (target_relation_id != null ? target_relation_id.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * The builder has public mutable fields and chained setters. Nothing is validated until
     * build().
     */
    public static final class Builder extends Message.Builder<SendGameGroupMsgReq>
    {

        public String user_id;

        public String open_id;

        public Integer client_type;

        public Integer game_id;

        public Integer area_id;

        public Integer plat_id;

        /**
         * These three builder fields back required message fields and must be set before build().
         */
        public String from_relation_id;
        public Integer group_type;
        public String to_relation_id;

        public ChatMsgInfo msg_info;

        public String target_relation_id;

        public Builder()
        {
        }

        public Builder(SendGameGroupMsgReq message)
        {
            super(message);
            // With a null message the builder starts empty, and every field stays null.
            if (message == null) { return; }
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.client_type = message.client_type;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.from_relation_id = message.from_relation_id;
            this.group_type = message.group_type;
            this.to_relation_id = message.to_relation_id;
            this.msg_info = message.msg_info;
            this.target_relation_id = message.target_relation_id;
        }

        public Builder user_id(String user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder game_id(Integer game_id)
        {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id)
        {
            this.plat_id = plat_id;
            return this;
        }

        public Builder from_relation_id(String from_relation_id)
        {
            this.from_relation_id = from_relation_id;
            return this;
        }

        public Builder group_type(Integer group_type)
        {
            this.group_type = group_type;
            return this;
        }

        public Builder to_relation_id(String to_relation_id)
        {
            this.to_relation_id = to_relation_id;
            return this;
        }

        /**
         * The ChatMsgInfo reference is stored as given, and null leaves the required field unset.
         */
        public Builder msg_info(ChatMsgInfo msg_info)
        {
            this.msg_info = msg_info;
            return this;
        }

        public Builder target_relation_id(String target_relation_id)
        {
            this.target_relation_id = target_relation_id;
            return this;
        }

        @Override
        public SendGameGroupMsgReq build()
        {
            // This throws an IllegalStateException if any of user_id, from_relation_id,
            // group_type, to_relation_id or msg_info is null, so no half-filled request is
            // returned.
            checkRequiredFields();
            return new SendGameGroupMsgReq(this);
        }
    }

}
