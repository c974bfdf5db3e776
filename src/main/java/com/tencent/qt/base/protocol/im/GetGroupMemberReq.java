/*
 * Immutable Wire protobuf request message naming a user, optional game, area, platform and client
 * numbers, a relation type, a group type, a group id and an optional group_md5 byte payload. Four
 * fields are labelled REQUIRED: user_id, relation_type, group_type and group_id. A caller builds
 * one either through the public ten-argument constructor or by filling the nested Builder and
 * calling build(). build() checks those four fields and then hands itself to the private
 * constructor. equals and hashCode cover exactly the ten declared fields, and the hash is cached
 * after its first non-zero computation.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Tags 1 to 10 in the ProtoField annotations identify fields in the encoded form, so they must
 * keep their numbers even if fields are reordered or renamed here.
 */
public final class GetGroupMemberReq extends Message {

    /**
     * Defaults for absent fields. No code in this class applies them, so an unset field reads as
     * null.
     */
    public static final String DEFAULT_GROUP_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_GROUP_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_GROUP_MD5 = ByteString.EMPTY;


    /**
     * user_id is tag 1 and required, unlike the response messages, where the user id is an
     * optional string with a high tag.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String open_id;

    /**
     * UINT32 fields map to Integer, so a wire value of 4294967295 appears here as -1.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer plat_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.UINT32)
    public final Integer relation_type;

    @ProtoField(label = Message.Label.REQUIRED, tag = 8, type = Message.Datatype.UINT32)
    public final Integer group_type;

    @ProtoField(label = Message.Label.REQUIRED, tag = 9, type = Message.Datatype.STRING)
    public final String group_id;

    /**
     * group_md5 is an optional raw byte payload; ByteString.EMPTY is its declared default.
     */
    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString group_md5;

    /**
     * Assigns all ten arguments without checking them, so required fields may be null when a
     * message is made here instead of through build().
     */
    public GetGroupMemberReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, Integer relation_type, Integer group_type, String group_id, ByteString group_md5) {
		super();
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		this.relation_type = relation_type;
		this.group_type = group_type;
		this.group_id = group_id;
		this.group_md5 = group_md5;
	}

    /**
     * Reached only from build(). setBuilder then passes the builder's unknown-field data on to the
     * message.
     */
    private GetGroupMemberReq(Builder builder) {
    	this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id,
    		builder.relation_type, builder.group_type, builder.group_id, builder.group_md5);
    		setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == this) { return true; }
        if (!(object instanceof GetGroupMemberReq)) { return false; }
        GetGroupMemberReq o = (GetGroupMemberReq) object;
        // The && chain stops at the first differing field. Message's helper treats two nulls as
        // equal.
        return equals(user_id, o.user_id)
                && equals(open_id, o.open_id)
                && equals(client_type, o.client_type)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id)
                && equals(relation_type, o.relation_type)
                && equals(group_type, o.group_type)
                && equals(group_id, o.group_id)
                && equals(group_md5, o.group_md5);
    }

    @Override
    public int hashCode() {
        // hashCode is the inherited cache, where 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            // No local shadows user_id here, so it is read without this.; the running value is
            // multiplied by 37 before each next field, and int overflow simply wraps.
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.plat_id != null ? this.plat_id.hashCode() : 0);
            result = result * 37 + (this.relation_type != null ? this.relation_type.hashCode() : 0);
            result = result * 37 + (this.group_type != null ? this.group_type.hashCode() : 0);
            result = result * 37 + (this.group_id != null ? this.group_id.hashCode() : 0);
            result = result * 37 + (this.group_md5 != null ? this.group_md5.hashCode() : 0);
            // A message whose fields are all null yields 0, which is never stored, so such a
            // message recomputes its hash on every call.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of the message. Setters assign a field and return this, so calls can be
     * chained before build().
     */
    public static final class Builder extends Message.Builder<GetGroupMemberReq> {

        public String user_id;
        public String open_id;
        public Integer client_type;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public Integer relation_type;
        public Integer group_type;
        public String group_id;
        public ByteString group_md5;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message, for example to change one field and build a
         * new message. The copied references are immutable types, so sharing them is harmless.
         */
        public Builder(GetGroupMemberReq message) {
            super(message);
            // A null message leaves every field null.
            if (message == null) return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.client_type = message.client_type;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_type = message.relation_type;
            this.group_type = message.group_type;
            this.group_id = message.group_id;
            this.group_md5 = message.group_md5;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        public Builder relation_type(Integer relation_type) {
            this.relation_type = relation_type;
            return this;
        }

        public Builder group_type(Integer group_type) {
            this.group_type = group_type;
            return this;
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_md5(ByteString group_md5) {
            this.group_md5 = group_md5;
            return this;
        }

        @Override
        public GetGroupMemberReq build() {
            // Rejects the builder if user_id, relation_type, group_type or group_id is still null;
            // optional fields may stay null.
            checkRequiredFields();
            return new GetGroupMemberReq(this);
        }
        
    }
}
