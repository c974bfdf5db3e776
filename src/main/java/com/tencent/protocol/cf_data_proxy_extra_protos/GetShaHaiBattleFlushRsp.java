/*
 * Defines a response message with a required uint32 result, a repeated list of BattleFlushInfo
 * messages at tag 2, and two optional byte strings, nextpos and errmsg, at tags 3 and 4. The list
 * is the only field routed through helper calls: the constructor wraps it with immutableCopyOf,
 * the Builder copy constructor uses copyOf and its setter uses checkForNulls. build requires only
 * result, and equals and hashCode cover all four fields.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetShaHaiBattleFlushRsp extends Message {

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	/**
	 * The constant list is empty and is not applied by the constructor.
	 */
	public static final List<BattleFlushInfo> DEFAULT_FLUSHINFO = Collections.emptyList();
	public static final ByteString DEFAULT_NEXTPOS = ByteString.EMPTY;
	public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;

	/**
	 * Repeated message fields name their element class through messageType instead of a scalar
	 * type.
	 */
	@ProtoField(label = Message.Label.REPEATED, tag = 2, messageType = BattleFlushInfo.class)
	public final List<BattleFlushInfo> flushinfo;

	@ProtoField(tag = 3, type = Message.Datatype.BYTES)
	public final ByteString nextpos;

	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString errmsg;

	public GetShaHaiBattleFlushRsp(Integer result, List<BattleFlushInfo> flushinfo, ByteString nextpos,
			ByteString errmsg) {
		this.result = result;
		// The list goes through immutableCopyOf, while the scalar and byte-string fields are
		// assigned directly.
		this.flushinfo = immutableCopyOf(flushinfo);
		this.nextpos = nextpos;
		this.errmsg = errmsg;
	}

	private GetShaHaiBattleFlushRsp(Builder builder) {
		this(builder.result, builder.flushinfo, builder.nextpos, builder.errmsg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GetShaHaiBattleFlushRsp)
				&& equals(result, ((GetShaHaiBattleFlushRsp) obj).result)
				&& equals(flushinfo, ((GetShaHaiBattleFlushRsp) obj).flushinfo)
				&& equals(nextpos, ((GetShaHaiBattleFlushRsp) obj).nextpos)
				&& equals(errmsg, ((GetShaHaiBattleFlushRsp) obj).errmsg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (this.result != null ? this.result.hashCode() : 0);
			// A null list adds 1 rather than the 0 used for the other fields at their step.
			result = result * 37 + (flushinfo != null ? flushinfo.hashCode() : 1);
			result = result * 37 + (nextpos != null ? nextpos.hashCode() : 0);
			result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShaHaiBattleFlushRsp> {

		public Integer result;
		public List<BattleFlushInfo> flushinfo;
		public ByteString nextpos;
		public ByteString errmsg;

		public Builder() {
		}

		public Builder(GetShaHaiBattleFlushRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			// Unlike the other fields, the list is passed through copyOf rather than assigned as
			// the same reference.
			this.flushinfo = copyOf(message.flushinfo);
			this.nextpos = message.nextpos;
			this.errmsg = message.errmsg;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder flushinfo(List<BattleFlushInfo> flushinfo) {
			// The list passes through checkForNulls before it is stored, unlike the other setters,
			// which store their argument as given.
			this.flushinfo = checkForNulls(flushinfo);
			return this;
		}

		public Builder nextpos(ByteString nextpos) {
			this.nextpos = nextpos;
			return this;
		}

		public Builder errmsg(ByteString errmsg) {
			this.errmsg = errmsg;
			return this;
		}

		@Override
		public GetShaHaiBattleFlushRsp build() {
			// Only result is checked, so a response with no flushinfo entries, nextpos or errmsg
			// still builds.
			checkRequiredFields();
			return new GetShaHaiBattleFlushRsp(this);
		}
	}

}
