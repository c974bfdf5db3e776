/*
 * Request message with five required uint32 values: uin, event_id, topic_id, select_id and
 * bet_score. The Builder collects them through chained setters. build() checks that every one is
 * set before the private constructor copies them and hands the builder to the base class. equals
 * compares all five in order, and hashCode folds them with a factor of 37 and caches the result in
 * the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBetReq extends Message {

	public static final Integer DEFAULT_UIN = 0;
	public static final Integer DEFAULT_EVENT_ID = 0;
	public static final Integer DEFAULT_TOPIC_ID = 0;
	public static final Integer DEFAULT_SELECT_ID = 0;
	public static final Integer DEFAULT_BET_SCORE = 0;

	/**
	 * All five fields are REQUIRED. Each uint32 is held in a signed Integer, so wire values above
	 * 2147483647 appear negative in Java.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer uin;

	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer event_id;

	@ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer topic_id;

	@ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer select_id;

	@ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer bet_score;

	public UserBetReq(Integer uin, Integer event_id, Integer topic_id, Integer select_id, Integer bet_score) {
		this.uin = uin;
		this.event_id = event_id;
		this.topic_id = topic_id;
		this.select_id = select_id;
		this.bet_score = bet_score;
	}

	private UserBetReq(Builder builder) {
		this(builder.uin, builder.event_id, builder.topic_id, builder.select_id, builder.bet_score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof UserBetReq)) return false;
		UserBetReq o = (UserBetReq) obj;
		return equals(uin, o.uin)
				&& equals(event_id, o.event_id)
				&& equals(topic_id, o.topic_id)
				&& equals(select_id, o.select_id)
				&& equals(bet_score, o.bet_score);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: uin 1 with the other four at 0 gives 1, then 37, 1369, 50653 and finally
			// 1874161. The int arithmetic wraps silently when values are large.
			result = uin != null ? uin.hashCode() : 0;
			result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
			result = result * 37 + (topic_id != null ? topic_id.hashCode() : 0);
			result = result * 37 + (select_id != null ? select_id.hashCode() : 0);
			result = result * 37 + (bet_score != null ? bet_score.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserBetReq> {

		public Integer uin;
		public Integer event_id;
		public Integer topic_id;
		public Integer select_id;
		public Integer bet_score;

		public Builder() {
		}

		/**
		 * A null message leaves all five fields null, so build() on this builder fails until every
		 * field has been set.
		 */
		public Builder(UserBetReq message) {
			super(message);
			if (message == null) return;
			this.uin = message.uin;
			this.event_id = message.event_id;
			this.topic_id = message.topic_id;
			this.select_id = message.select_id;
			this.bet_score = message.bet_score;
		}

		public Builder uin(Integer uin) {
			this.uin = uin;
			return this;
		}

		public Builder event_id(Integer event_id) {
			this.event_id = event_id;
			return this;
		}

		public Builder topic_id(Integer topic_id) {
			this.topic_id = topic_id;
			return this;
		}

		public Builder select_id(Integer select_id) {
			this.select_id = select_id;
			return this;
		}

		public Builder bet_score(Integer bet_score) {
			this.bet_score = bet_score;
			return this;
		}

		@Override
		public UserBetReq build() {
			// Fails when any of the five fields is unset, so a partly filled request is never
			// built.
			checkRequiredFields();
			return new UserBetReq(this);
		}
	}

}
