/*
 * Immutable Wire protobuf message with ten optional scalar fields tagged 1 to 10. Callers fill a
 * Builder through its public fields or chained setters and call build(). That passes every builder
 * field to the public constructor, then copies the builder's unknown fields in through setBuilder.
 * equals compares all ten fields null-safely, and hashCode caches its result in the inherited
 * hashCode field. No field is required, so build() never rejects a builder, and unset fields
 * simply stay null.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CfFireTimeFollowListReq extends Message {
	/**
	 * The DEFAULT_ constants are never applied by the constructor or the builder; an unset field
	 * stays null, and these values are only what a reader should substitute for it.
	 */
	public static final String DEFAULT_UUID = "";

	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

	public static final Integer DEFAULT_SOURCE = Integer.valueOf(0);

	public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);

	public static final Integer DEFAULT_NUM = Integer.valueOf(0);

	public static final Integer DEFAULT_FEEDS_NUM = Integer.valueOf(0);

	public static final Integer DEFAULT_LAST_ACCESS_TIME = Integer.valueOf(0);

	public static final Long DEFAULT_UIN = Long.valueOf(0L);

	public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);

	public static final Integer DEFAULT_HEROTIMESOURCE = Integer.valueOf(0);

	/**
	 * Tag numbers fix the wire encoding, so changing one breaks compatibility with peers that
	 * decode this message.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String uuid;

	/**
	 * UINT32 maps to Integer, so a value above 2147483647 sent by a peer reads back as a negative
	 * number.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer game_id;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer source;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer timestamp;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer num;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer feeds_num;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer last_access_time;

	/**
	 * UINT64 maps to Long, with the same sign wraparound for values above Long.MAX_VALUE.
	 */
	@ProtoField(tag = 8, type = Message.Datatype.UINT64)
	public final Long uin;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer clienttype;

	@ProtoField(tag = 10, type = Message.Datatype.UINT32)
	public final Integer herotimesource;

	/**
	 * Stores the arguments exactly as given, nulls included; no defaults or checks are applied
	 * here.
	 */
	public CfFireTimeFollowListReq(String uuid, Integer game_id,
			Integer source, Integer timestamp,
			Integer num, Integer feeds_num,
			Integer last_access_time, Long uin, Integer clienttype,
			Integer herotimesource) {
		this.uuid = uuid;
		this.game_id = game_id;
		this.source = source;
		this.timestamp = timestamp;
		this.num = num;
		this.feeds_num = feeds_num;
		this.last_access_time = last_access_time;
		this.uin = uin;
		this.clienttype = clienttype;
		this.herotimesource = herotimesource;
	}

	/**
	 * Only build() calls this; setBuilder carries over any unknown fields the builder holds, so
	 * they survive a decode and rebuild round trip.
	 */
	private CfFireTimeFollowListReq(Builder builder) {
		this(builder.uuid, builder.game_id, builder.source,
				builder.timestamp, builder.num, builder.feeds_num,
				builder.last_access_time, builder.uin,
				builder.clienttype, builder.herotimesource);
		setBuilder(builder);
	}

	/**
	 * Two messages are equal when all ten fields match, with null equal only to null; unknown
	 * fields play no part in the comparison.
	 */
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof CfFireTimeFollowListReq))
			return false;
		CfFireTimeFollowListReq req = (CfFireTimeFollowListReq) object;
		return (equals(this.uuid, req.uuid))
				&& (equals(this.game_id, req.game_id))
				&& (equals(this.source, req.source))
				&& (equals(this.timestamp, req.timestamp))
				&& (equals(this.num, req.num))
				&& (equals(this.feeds_num, req.feeds_num))
				&& (equals(this.last_access_time, req.last_access_time))
				&& (equals(this.uin, req.uin))
				&& (equals(this.clienttype, req.clienttype))
				&& (equals(this.herotimesource, req.herotimesource));
	}

	/**
	 * Computed lazily and kept in the inherited hashCode field, where 0 means not yet computed, so
	 * a message whose hash really is 0 recomputes it on every call. Each step multiplies by 37 and
	 * adds the next field's hash, with null counting as 0, and int overflow just wraps. Any field
	 * added to equals must also be folded in here.
	 */
	public int hashCode() {
		int i = this.hashCode;
		if (i == 0) {
			i = this.uuid != null ? this.uuid.hashCode() : 0;
			// With uuid null and game_id 2 this gives 37 * (0 + 2) = 74 before source is folded
			// in.
			i = 37 * (i * 37 + (this.game_id != null ? this.game_id.hashCode()
					: 0));
			i = 37 * (i + (this.source != null ? this.source.hashCode() : 0));
			i = 37 * (i + (this.timestamp != null ? this.timestamp.hashCode()
					: 0));
			i = 37 * (i + (this.num != null ? this.num.hashCode() : 0));
			i = 37 * (i + (this.feeds_num != null ? this.feeds_num.hashCode()
					: 0));
			i = 37
					* (i + (this.last_access_time != null ? this.last_access_time
							.hashCode() : 0));
			i = 37 * (i + (this.uin != null ? this.uin.hashCode() : 0));
			// The last field, herotimesource, is added after the final multiply by 37, not before
			// it.
			i = 37
					* (i + (this.clienttype != null ? this.clienttype.hashCode()
							: 0))
					+ (this.herotimesource != null ? this.herotimesource.hashCode()
							: 0);
			this.hashCode = i;
		}
		return i;
	}

	/**
	 * Mutable, unsynchronized holder; each build() makes a new message from the current field
	 * values, so one builder can produce several messages.
	 */
	public static final class Builder extends Message.Builder<CfFireTimeFollowListReq> {
		public String uuid;

		public Integer game_id;

		public Integer source;

		public Integer timestamp;

		public Integer num;

		public Integer feeds_num;

		public Integer last_access_time;

		public Long uin;

		public Integer clienttype;

		public Integer herotimesource;

		public Builder() {
		}

		/**
		 * Seeds the builder from an existing message, with its unknown fields copied by super; a
		 * null message leaves every field null.
		 */
		public Builder(CfFireTimeFollowListReq req) {
			super(req);
			if (req != null) {
				this.uuid = req.uuid;
				this.game_id = req.game_id;
				this.source = req.source;
				this.timestamp = req.timestamp;
				this.num = req.num;
				this.feeds_num = req.feeds_num;
				this.last_access_time = req.last_access_time;
				this.uin = req.uin;
				this.clienttype = req.clienttype;
				this.herotimesource = req.herotimesource;
			}
		}

		/**
		 * Nothing is required, so this never throws for missing values.
		 */
		public CfFireTimeFollowListReq build() {
			return new CfFireTimeFollowListReq(this);
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder game_id(Integer game_id) {
			this.game_id = game_id;
			return this;
		}

		public Builder source(Integer source) {
			this.source = source;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder num(Integer num) {
			this.num = num;
			return this;
		}

		public Builder feeds_num(Integer feeds_num) {
			this.feeds_num = feeds_num;
			return this;
		}

		public Builder last_access_time(Integer last_access_time) {
			this.last_access_time = last_access_time;
			return this;
		}

		public Builder uin(Long uin) {
			this.uin = uin;
			return this;
		}

		public Builder clienttype(Integer clienttype) {
			this.clienttype = clienttype;
			return this;
		}

		public Builder herotimesource(Integer herotimesource) {
			this.herotimesource = herotimesource;
			return this;
		}
	}
}
