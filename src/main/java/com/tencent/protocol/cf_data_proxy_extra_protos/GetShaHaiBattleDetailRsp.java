/*
 * Defines a response message with a required uint32 result at tag 1 and an optional uint32
 * rank_score at tag 2. It is built through the nested Builder, whose build requires only result.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetShaHaiBattleDetailRsp extends Message {

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_RANK_SCORE = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer rank_score;

	/**
	 * Stores both values as given, with no check that result is present.
	 */
	public GetShaHaiBattleDetailRsp(Integer result, Integer rank_score) {
		this.result = result;
		this.rank_score = rank_score;
	}

	private GetShaHaiBattleDetailRsp(Builder builder) {
		this(builder.result, builder.rank_score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GetShaHaiBattleDetailRsp)
				&& equals(result, ((GetShaHaiBattleDetailRsp) obj).result)
				&& equals(rank_score, ((GetShaHaiBattleDetailRsp) obj).rank_score);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: result 0 and rank_score 5 give 0, then 0*37+5=5, which is cached. With both
			// values 0 or null the sum is 0, so it is recomputed on each call.
			result = (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (rank_score != null ? rank_score.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShaHaiBattleDetailRsp> {

		public Integer result;
		public Integer rank_score;

		public Builder() {
		}

		public Builder(GetShaHaiBattleDetailRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.rank_score = message.rank_score;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder rank_score(Integer rank_score) {
			this.rank_score = rank_score;
			return this;
		}

		@Override
		public GetShaHaiBattleDetailRsp build() {
			// A null rank_score passes this check, and only a missing result stops the build.
			checkRequiredFields();
			return new GetShaHaiBattleDetailRsp(this);
		}
	}

}
