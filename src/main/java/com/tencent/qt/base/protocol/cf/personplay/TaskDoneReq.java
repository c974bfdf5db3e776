/*
 * Request message holding two required uint32 values, uin and task_id. A Builder collects them,
 * and build() checks both are set before the private constructor copies them in. equals compares
 * both fields, and hashCode combines them and caches the result.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TaskDoneReq extends Message {

	public static final Integer DEFAULT_UIN = 0;
	public static final Integer DEFAULT_TASK_ID = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer uin;

	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer task_id;

	public TaskDoneReq(Integer uin, Integer task_id) {
		this.uin = uin;
		this.task_id = task_id;
	}

	private TaskDoneReq(Builder builder) {
		this(builder.uin, builder.task_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TaskDoneReq)) return false;
		TaskDoneReq o = (TaskDoneReq) obj;
		return equals(uin, o.uin)
				&& equals(task_id, o.task_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: uin 5 and task_id 7 give 5*37+7=192, which is stored in hashCode so later
			// calls return it directly.
			result = uin != null ? uin.hashCode() : 0;
			result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<TaskDoneReq> {

		public Integer uin;
		public Integer task_id;

		public Builder() {
		}

		public Builder(TaskDoneReq message) {
			super(message);
			if (message == null) return;
			this.uin = message.uin;
			this.task_id = message.task_id;
		}

		public Builder uin(Integer uin) {
			this.uin = uin;
			return this;
		}

		public Builder task_id(Integer task_id) {
			this.task_id = task_id;
			return this;
		}

		@Override
		public TaskDoneReq build() {
			// Fails when either uin or task_id is still unset, since both are REQUIRED.
			checkRequiredFields();
			return new TaskDoneReq(this);
		}
	}

}
