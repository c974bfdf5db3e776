/*
 * Describes one player's game profile as an immutable Wire protocol buffer message: an openid,
 * area and platform ids, a nickname, level, rank and experience figures, the next level and rank,
 * and an image URL. Callers use the twelve-argument constructor or fill the inner Builder and call
 * build(), which goes through the private constructor and setBuilder. equals compares all twelve
 * fields, and hashCode mixes them in the same order and caches the result in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserCfMobileGameInfo extends Message {

	/**
	 * The byte-valued defaults are ByteString.EMPTY, but like the integer defaults they are never
	 * applied by the constructors, so unset fields remain null.
	 */
	public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
	public static final Integer DEFAULT_AREAID = 0;
	public static final Integer DEFAULT_PLATID = 0;
	public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
	public static final Integer DEFAULT_LEVEL = 0;
	public static final ByteString DEFAULT_RANK = ByteString.EMPTY;
	public static final Integer DEFAULT_EXP = 0;
	public static final Integer DEFAULT_CURR_EXP = 0;
	public static final Integer DEFAULT_NEXT_LEVEL = 0;
	public static final ByteString DEFAULT_NEXT_RANK = ByteString.EMPTY;
	public static final Integer DEFAULT_NEXT_EXP = 0;
	public static final ByteString DEFAULT_GAMEHEADIMGURL = ByteString.EMPTY;

	/**
	 * BYTES fields are kept as raw okio ByteString values with no character decoding, so a reader
	 * that needs text, such as the nickname or image URL, must choose the charset itself.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString openid;

	/**
	 * UINT32 values land in a signed Integer, so an encoded value of 2^31 or more appears
	 * negative.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer areaid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer platid;

	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString nick;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer level;

	@ProtoField(tag = 6, type = Message.Datatype.BYTES)
	public final ByteString rank;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer exp;

	@ProtoField(tag = 8, type = Message.Datatype.UINT32)
	public final Integer curr_exp;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer next_level;

	@ProtoField(tag = 10, type = Message.Datatype.BYTES)
	public final ByteString next_rank;

	@ProtoField(tag = 11, type = Message.Datatype.UINT32)
	public final Integer next_exp;

	@ProtoField(tag = 12, type = Message.Datatype.BYTES)
	public final ByteString gameheadimgurl;

	/**
	 * Assigns all twelve arguments as given; nothing is validated or defaulted.
	 */
	public UserCfMobileGameInfo(ByteString openid, Integer areaid,
			Integer platid, ByteString nick, Integer level, ByteString rank,
			Integer exp, Integer curr_exp, Integer next_level,
			ByteString next_rank, Integer next_exp, ByteString gameheadimgurl) {
		this.openid = openid;
		this.areaid = areaid;
		this.platid = platid;
		this.nick = nick;
		this.level = level;
		this.rank = rank;
		this.exp = exp;
		this.curr_exp = curr_exp;
		this.next_level = next_level;
		this.next_rank = next_rank;
		this.next_exp = next_exp;
		this.gameheadimgurl = gameheadimgurl;
	}

	/**
	 * Copies the builder's twelve fields, then hands the builder to the Message base through
	 * setBuilder so its base state comes with the message.
	 */
	private UserCfMobileGameInfo(Builder builder) {
		this(builder.openid, builder.areaid, builder.platid, builder.nick,
				builder.level, builder.rank, builder.exp, builder.curr_exp,
				builder.next_level, builder.next_rank, builder.next_exp,
				builder.gameheadimgurl);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UserCfMobileGameInfo)) {
			return false;
		}
		UserCfMobileGameInfo o = (UserCfMobileGameInfo) obj;
		// Compares every field through the Message base's two-argument equals helper; ByteString
		// fields compare by content.
		return equals(openid, o.openid) && equals(areaid, o.areaid)
				&& equals(platid, o.platid) && equals(nick, o.nick)
				&& equals(level, o.level) && equals(rank, o.rank)
				&& equals(exp, o.exp) && equals(curr_exp, o.curr_exp)
				&& equals(next_level, o.next_level)
				&& equals(next_rank, o.next_rank)
				&& equals(next_exp, o.next_exp)
				&& equals(gameheadimgurl, o.gameheadimgurl);
	}

	@Override
	public int hashCode() {
		// Zero marks an empty cache, so a message whose combined hash is 0 is recomputed on each
		// call.
		int result = hashCode;
		if (result == 0) {
			// Null fields contribute 0. With only areaid 1 set, the first two steps give 0 and
			// then 1, and each of the ten later fields multiplies by 37, wrapping on int overflow.
			result = openid != null ? openid.hashCode() : 0;
			result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
			result = result * 37 + (platid != null ? platid.hashCode() : 0);
			result = result * 37 + (nick != null ? nick.hashCode() : 0);
			result = result * 37 + (level != null ? level.hashCode() : 0);
			result = result * 37 + (rank != null ? rank.hashCode() : 0);
			result = result * 37 + (exp != null ? exp.hashCode() : 0);
			result = result * 37 + (curr_exp != null ? curr_exp.hashCode() : 0);
			result = result * 37
					+ (next_level != null ? next_level.hashCode() : 0);
			result = result * 37
					+ (next_rank != null ? next_rank.hashCode() : 0);
			result = result * 37 + (next_exp != null ? next_exp.hashCode() : 0);
			result = result * 37
					+ (gameheadimgurl != null ? gameheadimgurl.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable staging area for the message: public fields may be assigned directly or through the
	 * setters, which return this so calls chain.
	 */
	public static final class Builder extends
			Message.Builder<UserCfMobileGameInfo> {

		public ByteString openid;
		public Integer areaid;
		public Integer platid;
		public ByteString nick;
		public Integer level;
		public ByteString rank;
		public Integer exp;
		public Integer curr_exp;
		public Integer next_level;
		public ByteString next_rank;
		public Integer next_exp;
		public ByteString gameheadimgurl;

		public Builder() {
		}

		/**
		 * Given null, every field stays null. Otherwise values are copied by reference, which is
		 * harmless because ByteString and Integer are both immutable.
		 */
		public Builder(UserCfMobileGameInfo message) {
			super(message);
			if (message == null)
				return;
			this.openid = message.openid;
			this.areaid = message.areaid;
			this.platid = message.platid;
			this.nick = message.nick;
			this.level = message.level;
			this.rank = message.rank;
			this.exp = message.exp;
			this.curr_exp = message.curr_exp;
			this.next_level = message.next_level;
			this.next_rank = message.next_rank;
			this.next_exp = message.next_exp;
			this.gameheadimgurl = message.gameheadimgurl;
		}

		public Builder openid(ByteString openid) {
			this.openid = openid;
			return this;
		}

		public Builder areaid(Integer areaid) {
			this.areaid = areaid;
			return this;
		}

		public Builder platid(Integer platid) {
			this.platid = platid;
			return this;
		}

		public Builder nick(ByteString nick) {
			this.nick = nick;
			return this;
		}

		public Builder level(Integer level) {
			this.level = level;
			return this;
		}

		public Builder rank(ByteString rank) {
			this.rank = rank;
			return this;
		}

		public Builder exp(Integer exp) {
			this.exp = exp;
			return this;
		}

		public Builder curr_exp(Integer curr_exp) {
			this.curr_exp = curr_exp;
			return this;
		}

		public Builder next_level(Integer next_level) {
			this.next_level = next_level;
			return this;
		}

		public Builder next_rank(ByteString next_rank) {
			this.next_rank = next_rank;
			return this;
		}

		public Builder next_exp(Integer next_exp) {
			this.next_exp = next_exp;
			return this;
		}

		public Builder gameheadimgurl(ByteString gameheadimgurl) {
			this.gameheadimgurl = gameheadimgurl;
			return this;
		}

		/**
		 * Builds without checking any field, so a partly filled builder yields a message with
		 * nulls in the unset fields.
		 */
		@Override
		public UserCfMobileGameInfo build() {
			return new UserCfMobileGameInfo(this);
		}
	}

}
