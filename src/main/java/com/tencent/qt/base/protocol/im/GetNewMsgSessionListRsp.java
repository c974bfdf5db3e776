/*
 * A Wire protocol-buffer message that answers a session-list request with a required numeric
 * result, optional error bytes, the caller's game, area, platform and identity, and a repeated
 * list of SessionID messages. Values reach the immutable public fields either directly through the
 * public constructor or through Builder.build(), which checks that result is set before delegating
 * to that constructor. The list is always stored through immutableCopyOf rather than as the
 * caller's reference. equals and the cached hashCode cover all nine fields, and a Builder can be
 * seeded from an existing response so a changed copy can be made.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetNewMsgSessionListRsp extends Message
{

    /**
     * None of these defaults is substituted by the constructors; an absent field reads as null,
     * and callers needing a value fall back to these constants themselves.
     */
    public static final String DEFAULT_OPEN_ID = "";

    public static final String DEFAULT_ROLE_ID = "";

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);

    public static final List<SessionID> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

    /**
     * The only REQUIRED field; Builder.build() refuses to produce a response while it is null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    /**
     * BYTES rather than STRING, so the message is kept as raw bytes and no character decoding
     * happens here.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * Tag 3 is not used; tags, not declaration order, fix the wire layout, so inserting a field at
     * tag 3 later would not move the others.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer plat_id;

    /**
     * REPEATED field of nested SessionID messages; it has no Datatype because the element type is
     * given by messageType.
     */
    @ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = SessionID.class)
    public final List<SessionID> session_id_list;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String role_id;

    /**
     * Takes the other eight arguments by reference, but passes session_id_list through
     * immutableCopyOf so the message holds its own unmodifiable list.
     */
    public GetNewMsgSessionListRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id, List<SessionID> session_id_list, String user_id, String open_id, String role_id)
    {
        this.result = result;
        this.err_msg = err_msg;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.session_id_list = immutableCopyOf(session_id_list);
        this.user_id = user_id;
        this.open_id = open_id;
        this.role_id = role_id;
    }

    /**
     * Reached only from build(), after the required-field check; setBuilder forwards builder-held
     * base state (Wire's unknown fields) to the message.
     */
    private GetNewMsgSessionListRsp(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id, builder.session_id_list, builder.user_id, builder.open_id, builder.role_id);
        setBuilder(builder);
    }

    /**
     * Lists are compared as whole values in the chain below, so two responses are equal only if
     * their SessionID elements match in order.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof GetNewMsgSessionListRsp))
            return false;
        GetNewMsgSessionListRsp other = (GetNewMsgSessionListRsp)obj;
        return (equals(this.result, other.result)) && (equals(this.err_msg, other.err_msg)) && (equals(this.game_id, other.game_id)) && (equals(this.area_id, other.area_id)) && (equals(this.plat_id, other.plat_id)) && (equals(this.session_id_list, other.session_id_list)) && (equals(this.user_id, other.user_id)) && (equals(this.open_id, other.open_id)) && (equals(this.role_id, other.role_id));
    }

    /**
     * Same 37-multiplier fold over all nine fields in declaration order, cached in the inherited
     * hashCode field, where 0 means not computed yet.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            Object result = this.result;
            int j = 0;
            if (result != null)
                j = this.result.hashCode();
            int k = j * 37;

            int m;
            if (this.err_msg != null)
                m = this.err_msg.hashCode();
            else
                m = 0;
            int n = (m + k) * 37;

            int i1;
            if (this.game_id != null)
                i1 = this.game_id.hashCode();
            else
                i1 = 0;
            int i2 = (i1 + n) * 37;
            Object areaId = this.area_id;
            int i3 = 0;
            if (areaId != null)
                i3 = this.area_id.hashCode();
            int i4 = (i3 + i2) * 37;
            Object platId = this.plat_id;
            int i5 = 0;
            if (platId != null)
                i5 = this.plat_id.hashCode();
            int i6 = (i5 + i4) * 37;

            // a missing repeated field hashes as 1
            int i7;
            if (this.session_id_list != null)
                i7 = this.session_id_list.hashCode();
            else
                i7 = 1;
            // With every field null, the total stays 0 up to this point, becomes 1 * 37 = 37 here,
            // then 37 * 37 = 1369 after user_id and 1369 * 37 = 50653 after open_id, so that
            // message hashes to 50653.
            int i8 = (i7 + i6) * 37;

            int i9;
            if (this.user_id != null)
                i9 = this.user_id.hashCode();
            else
                i9 = 0;
            int i10 = (i9 + i8) * 37;

            int i11;
            if (this.open_id != null)
                i11 = this.open_id.hashCode();
            else
                i11 = 0;
            int i12 = (i11 + i10) * 37;

            int i13 = 0;
            if (this.role_id != null)
                i13 = this.role_id.hashCode();
            // int arithmetic wraps silently on overflow, which is acceptable for a hash; only
            // determinism matters.
            i = i12 + i13;
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable counterpart of the response; setters chain, and nothing except session_id_list is
     * checked before build().
     */
    public static final class Builder extends Message.Builder<GetNewMsgSessionListRsp>
    {
        public Integer area_id;

        public ByteString err_msg;

        public Integer game_id;

        public String open_id;

        public Integer plat_id;

        public String role_id;

        public List<SessionID> session_id_list;

        public Integer result;

        public String user_id;

        public Builder()
        {
        }

        /**
         * A null message leaves all fields null; otherwise the list goes through copyOf while the
         * other fields share the message's references.
         */
        public Builder(GetNewMsgSessionListRsp message)
        {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.session_id_list = GetNewMsgSessionListRsp.copyOf(message.session_id_list);
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.role_id = message.role_id;
        }

        /**
         * Throws if result was never set.
         */
        public GetNewMsgSessionListRsp build()
        {
            checkRequiredFields();
            return new GetNewMsgSessionListRsp(this);
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg)
        {
            this.err_msg = err_msg;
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

        /**
         * checkForNulls rejects a list that contains null elements at the moment it is set, rather
         * than leaving that to build().
         */
        public Builder session_id_list(List<SessionID> session_id_list)
        {
            this.session_id_list = checkForNulls(session_id_list);
            return this;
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

        public Builder role_id(String role_id)
        {
            this.role_id = role_id;
            return this;
        }
    }

}
