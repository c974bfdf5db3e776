/*
 * Holds the server's answer to a relation-list request as an immutable Wire protobuf message: a
 * required numeric result and relation type, optional error bytes, game, area and platform ids, an
 * MD5 and compressed body for the list, a change flag, the caller's own RelationInfo and two user
 * identifiers. Code normally fills the nested Builder. Its build() checks that result and
 * relation_type are set, and then the private constructor copies every builder field across; the
 * public constructor skips that check. Once built, equals compares all twelve fields, and hashCode
 * folds them together and caches the result.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRelationListRsp extends Message
{
	/**
	 * Defaults for the optional fields. The constructors store null for an unset field rather than
	 * these values, so any fallback has to be applied when the field is read.
	 */
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_RELATION_MD5 = ByteString.EMPTY;
	public static final ByteString DEFAULT_ZIP_RELATIONLIST = ByteString.EMPTY;
	public static final Integer DEFAULT_HAS_CHANGE = Integer.valueOf(0);

	/**
	 * Declared UINT32 on the wire but held as a signed Integer, so a value above Integer.MAX_VALUE
	 * reads back negative; being REQUIRED, a null here makes build() throw.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	/**
	 * 
	 * 错误信息；
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString err_msg;

	/**
	 * 
	 * 游戏ID
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer game_id;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer area_id;

	/**
	 * 
	 * 平台
	 */
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer plat_id;

	/**
	 * 
	 * 关系类型
	 */
	@ProtoField(label = Label.REQUIRED, tag = 7, type = Datatype.UINT32)
	public final Integer relation_type;

	/**
	 * 
	 * 该类型的关系列表MD5
	 */
	@ProtoField(tag = 8, type = Datatype.BYTES)
	public final ByteString relation_md5;

	/**
	 * 
	 * 该类型的关系列表(压缩)
	 */
	@ProtoField(tag = 9, type = Datatype.BYTES)
	public final ByteString zip_relationlist;

	/**
	 * 
	 * 是否有变化
	 */
	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer has_change;

	/**
	 * 
	 * 该用户本身的个人关系信息;
	 */
	@ProtoField(tag = 11)
	public final RelationInfo my_relation_info;

	/**
	 * 
	 * 用户id
	 */
	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String user_id;

	/**
	 * 
	 * openid
	 */
	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String open_id;

	/**
	 * Stores each argument as given, nulls included, and runs no required-field check, so it can
	 * produce a message lacking result or relation_type.
	 */
	public GetRelationListRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id,
			Integer relation_type, ByteString relation_md5, ByteString zip_relationlist, Integer has_change,
			RelationInfo my_relation_info, String user_id, String open_id)
	{
		this.result = result;
		this.err_msg = err_msg;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		this.relation_type = relation_type;
		this.relation_md5 = relation_md5;
		this.zip_relationlist = zip_relationlist;
		this.has_change = has_change;
		this.my_relation_info = my_relation_info;
		this.user_id = user_id;
		this.open_id = open_id;
	}

	private GetRelationListRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id, builder.relation_type,
				builder.relation_md5, builder.zip_relationlist, builder.has_change, builder.my_relation_info,
				builder.user_id, builder.open_id);
		// Runs after every field is assigned and carries any unknown fields the builder collected
		// into the message, so they survive a decode-then-rebuild round trip.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// instanceof is false for null, so equals(null) returns false without reading any field.
		if (!(obj instanceof GetRelationListRsp))
			return false;
		GetRelationListRsp o = (GetRelationListRsp) obj;
		// Message.equals(a, b) treats two nulls as equal, so two messages that both lack a field
		// still match on it; the chain stops at the first mismatch.
		return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(game_id, o.game_id)
				&& equals(area_id, o.area_id) && equals(plat_id, o.plat_id) && equals(relation_type, o.relation_type)
				&& equals(relation_md5, o.relation_md5) && equals(zip_relationlist, o.zip_relationlist)
				&& equals(has_change, o.has_change) && equals(my_relation_info, o.my_relation_info)
				&& equals(user_id, o.user_id) && equals(open_id, o.open_id);
	}

	@Override
	public int hashCode()
	{
		// Zero in the inherited cache field means not yet computed; a message whose fields all
		// hash to zero, such as one with every field null, recomputes on each call but always
		// returns the same value.
		int hashCode = this.hashCode;
		if (hashCode == 0)
		{
			// Each step multiplies the running value by 37 and adds the next field's hash, with
			// null counting as 0 and int overflow wrapping silently; e.g. result = 2 and err_msg
			// null give 2 * 37 + 0 = 74 after the second step.
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (game_id != null ? game_id.hashCode() : 0);
			hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
			hashCode = hashCode * 37 + (plat_id != null ? plat_id.hashCode() : 0);
			hashCode = hashCode * 37 + (relation_type != null ? relation_type.hashCode() : 0);
			hashCode = hashCode * 37 + (relation_md5 != null ? relation_md5.hashCode() : 0);
			hashCode = hashCode * 37 + (zip_relationlist != null ? zip_relationlist.hashCode() : 0);
			hashCode = hashCode * 37 + (has_change != null ? has_change.hashCode() : 0);
			hashCode = hashCode * 37 + (my_relation_info != null ? my_relation_info.hashCode() : 0);
			hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			// Caching is sound because every field is final, so the hash cannot go stale.
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Mutable staging area whose public fields may be set directly or through the chained setters;
	 * each setter returns this so calls can be strung together before build().
	 */
	public static final class Builder extends Message.Builder<GetRelationListRsp>
	{
		public Integer result;
		public ByteString err_msg;
		public Integer game_id;
		public Integer area_id;
		public Integer plat_id;
		public Integer relation_type;
		public ByteString relation_md5;
		public ByteString zip_relationlist;
		public Integer has_change;
		public RelationInfo my_relation_info;
		public String user_id;
		public String open_id;

		public Builder()
		{

		}

		/**
		 * Copies an existing message's fields for editing, and super(message) takes over its
		 * unknown fields; a null message leaves an empty builder.
		 */
		public Builder(GetRelationListRsp message)
		{
			super(message);
			if (message == null)
				return;
			// Plain reference copies; ByteString is immutable, so sharing it cannot change the
			// source message.
			this.result = message.result;
			this.err_msg = message.err_msg;
			this.game_id = message.game_id;
			this.area_id = message.area_id;
			this.plat_id = message.plat_id;
			this.relation_type = message.relation_type;
			this.relation_md5 = message.relation_md5;
			this.zip_relationlist = message.zip_relationlist;
			this.has_change = message.has_change;
			this.my_relation_info = message.my_relation_info;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
		}

		/**
		 * No null check here: a null result is accepted and only caught when build() runs
		 * checkRequiredFields.
		 */
		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		/**
		 * 
		 * 错误信息；
		 */
		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		/**
		 * 
		 * 游戏ID
		 */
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

		/**
		 * 
		 * 平台
		 */
		public Builder plat_id(Integer plat_id)
		{
			this.plat_id = plat_id;
			return this;
		}

		/**
		 * 
		 * 关系类型
		 */
		public Builder relation_type(Integer relation_type)
		{
			// Required like result, so leaving it null makes build() throw.
			this.relation_type = relation_type;
			return this;
		}

		/**
		 * 
		 * 该类型的关系列表MD5
		 */
		public Builder relation_md5(ByteString relation_md5)
		{
			this.relation_md5 = relation_md5;
			return this;
		}

		/**
		 * 
		 * 该类型的关系列表(压缩)
		 */
		public Builder zip_relationlist(ByteString zip_relationlist)
		{
			this.zip_relationlist = zip_relationlist;
			return this;
		}

		/**
		 * 
		 * 是否有变化
		 */
		public Builder has_change(Integer has_change)
		{
			this.has_change = has_change;
			return this;
		}

		/**
		 * 
		 * 该用户本身的个人关系信息;
		 */
		public Builder my_relation_info(RelationInfo my_relation_info)
		{
			this.my_relation_info = my_relation_info;
			return this;
		}

		/**
		 * 
		 * 用户id
		 */
		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		/**
		 * 
		 * openid
		 */
		public Builder open_id(String open_id)
		{
			this.open_id = open_id;
			return this;
		}

		@Override
		public GetRelationListRsp build()
		{
			// Throws IllegalStateException naming any missing required field (result,
			// relation_type) before a message is created, so no half-filled message is returned.
			checkRequiredFields();
			return new GetRelationListRsp(this);
		}
	}
}
