/*
 * Wraps a single required Location as a request message. Builder.build() checks that location is
 * set before constructing, and equals and hashCode depend only on that location.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetPersonLocationReq extends Message {

	@ProtoField(tag = 1, label = Label.REQUIRED)
	public final Location location;

	public SetPersonLocationReq(Location location) {
		this.location = location;
	}

	private SetPersonLocationReq(Builder builder) {
		this(builder.location);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		return obj instanceof SetPersonLocationReq
				&& equals(location, ((SetPersonLocationReq) obj).location);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, and 0 counts as not yet computed. A
		// null location, or one whose hash is 0, is therefore rehashed on every call.
		return hashCode != 0 ? hashCode : (hashCode = location != null ? location.hashCode() : 0);
	}

	public static final class Builder extends Message.Builder<SetPersonLocationReq> {

		public Location location;

		public Builder() {
		}

		public Builder(SetPersonLocationReq message) {
			super(message);
			if (message == null) return;
			this.location = message.location;
		}

		public Builder location(Location location) {
			this.location = location;
			return this;
		}

		@Override
		public SetPersonLocationReq build() {
			checkRequiredFields();
			return new SetPersonLocationReq(this);
		}
	}

}
