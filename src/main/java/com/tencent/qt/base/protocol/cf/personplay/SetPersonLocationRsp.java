/*
 * An empty reply message with no fields: any two instances are equal, all of them hash to the
 * constant 0, and build() needs nothing set.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;

public final class SetPersonLocationRsp extends Message {

	public SetPersonLocationRsp() {
	}

	private SetPersonLocationRsp(Builder builder) {
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SetPersonLocationRsp;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public static final class Builder extends Message.Builder<SetPersonLocationRsp> {

		public Builder() {
		}

		public Builder(SetPersonLocationRsp message) {
			super(message);
		}

		@Override
		public SetPersonLocationRsp build() {
			return new SetPersonLocationRsp(this);
		}
	}

}
