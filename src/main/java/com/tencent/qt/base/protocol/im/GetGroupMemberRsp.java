/*
 * Immutable Wire protobuf response message that pairs a result code and raw error payload with the
 * game, area, platform, relation type, group type and group id it answers for. It also carries two
 * optional byte payloads (group_md5 and zip_membetlist), an optional has_change number and two
 * optional string identifiers. The required fields are result, relation_type, group_type and
 * group_id. Messages are built either by the public thirteen-argument constructor or through the
 * nested Builder. The Builder's build() checks the required fields and then passes itself to the
 * private constructor. equals and hashCode compare and mix all thirteen declared fields in
 * declaration order.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Each field's wire identity is its ProtoField tag. The tags run 1, 2, then 4 to 14, skipping 3,
 * and none may be renumbered without breaking peers that decode this message.
 */
public final class GetGroupMemberRsp extends Message {

    /**
     * Defaults for absent fields. The class itself never substitutes them, so unset fields read as
     * null and callers must fall back to these.
     */
    public static final String DEFAULT_GROUP_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_GROUP_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_GROUP_MD5 = ByteString.EMPTY;
    public static final ByteString DEFAULT_ZIP_MEMBETLIST = ByteString.EMPTY;
    public static final Integer DEFAULT_HAS_CHANGE = Integer.valueOf(0);


    /**
     * result is a UINT32 held in an Integer, so wire values above 2147483647 appear negative; for
     * example 4294967295 reads as -1.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    /**
     * The error payload stays as raw bytes and is not decoded to text here.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;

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

    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString group_md5;

    /**
     * Optional byte payload kept exactly as received; nothing in this class inspects or unpacks
     * it.
     */
    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public final ByteString zip_membetlist;

    /**
     * has_change is another UINT32 stored in an Integer and is null when absent.
     */
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer has_change;

    /**
     * In this response the user and open ids are optional and sit at tags 13 and 14, after all the
     * group fields.
     */
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String open_id;

    /**
     * Public constructor that copies each argument into its final field without any required-field
     * check. Unlike build(), it can therefore produce a message with a null result, relation_type,
     * group_type or group_id.
     */
    public GetGroupMemberRsp(Integer result, ByteString err_msg,
			Integer game_id, Integer area_id, Integer plat_id,
			Integer relation_type, Integer group_type, String group_id,
			ByteString group_md5, ByteString zip_membetlist,
			Integer has_change, String user_id, String open_id) {
		super();
		this.result = result;
		this.err_msg = err_msg;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		this.relation_type = relation_type;
		this.group_type = group_type;
		this.group_id = group_id;
		this.group_md5 = group_md5;
		this.zip_membetlist = zip_membetlist;
		this.has_change = has_change;
		this.user_id = user_id;
		this.open_id = open_id;
	}

	/**
	 * Reached only from Builder.build(). setBuilder hands the builder's unknown-field data to the
	 * new message so it is not lost.
	 */
	private GetGroupMemberRsp(Builder builder) {
    	this(builder.result, builder.err_msg, builder.game_id, builder.area_id,
    		builder.plat_id, builder.relation_type, builder.group_type, builder.group_id,
    		builder.group_md5, builder.zip_membetlist, builder.has_change, builder.user_id,
    		builder.open_id);
    	setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == this) { return true; }
        if (!(object instanceof GetGroupMemberRsp)) { return false; }
        GetGroupMemberRsp o = (GetGroupMemberRsp) object;
        // Field-by-field comparison using Message's null-safe helper. A message never equals an
        // object of another type, even one with the same field values.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id)
                && equals(relation_type, o.relation_type)
                && equals(group_type, o.group_type)
                && equals(group_id, o.group_id)
                && equals(group_md5, o.group_md5)
                && equals(zip_membetlist, o.zip_membetlist)
                && equals(has_change, o.has_change)
                && equals(user_id, o.user_id)
                && equals(open_id, o.open_id);
    }

    @Override
    public int hashCode() {
        // 0 in the inherited hashCode field means not yet computed. The local variable named
        // result shadows the result field, which is why the field is read as this.result below.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash. With thirteen fields the
            // value wraps around in int arithmetic, which affects only its spread, not its
            // correctness.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
            result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.plat_id != null ? this.plat_id.hashCode() : 0);
            result = result * 37 + (this.relation_type != null ? this.relation_type.hashCode() : 0);
            result = result * 37 + (this.group_type != null ? this.group_type.hashCode() : 0);
            result = result * 37 + (this.group_id != null ? this.group_id.hashCode() : 0);
            result = result * 37 + (this.group_md5 != null ? this.group_md5.hashCode() : 0);
            result = result * 37 + (this.zip_membetlist != null ? this.zip_membetlist.hashCode() : 0);
            result = result * 37 + (this.has_change != null ? this.has_change.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            // A hash that comes out 0, for example when every field is null, is never cached and
            // is recomputed on each call.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder. Its public fields mirror the message and may be set directly or through
     * chaining setters that each return this.
     */
    public static final class Builder extends Message.Builder<GetGroupMemberRsp> {

        public Integer result;
        public ByteString err_msg;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public Integer relation_type;
        public Integer group_type;
        public String group_id;
        public ByteString group_md5;
        public ByteString zip_membetlist;
        public Integer has_change;
        public String user_id;
        public String open_id;

        public Builder() {
        }

        /**
         * Copies every field reference from message. Sharing them is harmless because Integer,
         * String and ByteString are immutable, so a later change to the builder never alters the
         * original message.
         */
        public Builder(GetGroupMemberRsp message) {
            super(message);
            // For a null message the copies are skipped and the builder starts with every field
            // null.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_type = message.relation_type;
            this.group_type = message.group_type;
            this.group_id = message.group_id;
            this.group_md5 = message.group_md5;
            this.zip_membetlist = message.zip_membetlist;
            this.has_change = message.has_change;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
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

        public Builder zip_membetlist(ByteString zip_membetlist) {
            this.zip_membetlist = zip_membetlist;
            return this;
        }

        public Builder has_change(Integer has_change) {
            this.has_change = has_change;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        @Override
        public GetGroupMemberRsp build() {
            // Fails if result, relation_type, group_type or group_id is still null. Otherwise it
            // constructs the message from the builder's current field values.
            checkRequiredFields();
            return new GetGroupMemberRsp(this);
        }
        
    }

}
