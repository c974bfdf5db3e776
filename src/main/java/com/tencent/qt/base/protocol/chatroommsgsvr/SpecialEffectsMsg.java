/*
 * Holds a special-effects chat message as an immutable Wire protobuf message: a picture location
 * stored as raw bytes and a suggested display time in milliseconds. Both fields are REQUIRED, so
 * Builder.build() rejects the message if either is null. The private constructor copies them along
 * with the builder's unknown fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 特效消息
 */
public final class SpecialEffectsMsg extends Message {

	/**
	 * The constructors do not apply these defaults, so an unset field stays null.
	 */
	public static final ByteString DEFAULT_EFFECTS_PIC_URL = ByteString.EMPTY;
	public static final Integer DEFAULT_SHOW_TIME_MS = 0;

	/**
	 * 特效图片存放地址
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString effects_pic_url;

	/**
	 * 建议显示时长,单位是ms
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer show_time_ms;

	public SpecialEffectsMsg(ByteString effects_pic_url, Integer show_time_ms) {
		this.effects_pic_url = effects_pic_url;
		this.show_time_ms = show_time_ms;
	}

	private SpecialEffectsMsg(Builder builder) {
		this(builder.effects_pic_url, builder.show_time_ms);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SpecialEffectsMsg)) return false;
		SpecialEffectsMsg o = (SpecialEffectsMsg) obj;
		return equals(effects_pic_url, o.effects_pic_url)
				&& equals(show_time_ms, o.show_time_ms);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// For example, effects_pic_url null with show_time_ms 500 gives 0*37 + 500 = 500.
			result = effects_pic_url != null ? effects_pic_url.hashCode() : 0;
			result = result * 37 + (show_time_ms != null ? show_time_ms.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SpecialEffectsMsg> {

		public ByteString effects_pic_url;
		public Integer show_time_ms;

		public Builder() {
		}

		public Builder(SpecialEffectsMsg message) {
			super(message);
			if (message == null) return;
			this.effects_pic_url = message.effects_pic_url;
			this.show_time_ms = message.show_time_ms;
		}

		public Builder effects_pic_url(ByteString effects_pic_url) {
			this.effects_pic_url = effects_pic_url;
			return this;
		}

		public Builder show_time_ms(Integer show_time_ms) {
			this.show_time_ms = show_time_ms;
			return this;
		}

		@Override
		public SpecialEffectsMsg build() {
			// Throws IllegalStateException unless both effects_pic_url and show_time_ms are set.
			checkRequiredFields();
			return new SpecialEffectsMsg(this);
		}
	}

}
