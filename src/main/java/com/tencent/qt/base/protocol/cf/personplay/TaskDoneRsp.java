/*
 * An empty reply with no fields: equals accepts any TaskDoneRsp, hashCode is always 0, and the
 * Builder takes no values before build() produces an instance.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;

public final class TaskDoneRsp extends Message {

	public TaskDoneRsp() {
	}

	private TaskDoneRsp(Builder builder) {
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TaskDoneRsp;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public static final class Builder extends Message.Builder<TaskDoneRsp> {

		public Builder() {
		}

		public Builder(TaskDoneRsp message) {
			super(message);
		}

		@Override
		public TaskDoneRsp build() {
			return new TaskDoneRsp(this);
		}
	}

}
