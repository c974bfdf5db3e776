/*
 * Holds a gift-box notice: three unsigned counters (status, end_time and svr_time), two URL
 * strings, link text as bytes and a login-state value, all optional. It follows the same Wire
 * message shape as the other types here. A public field-by-field constructor sits alongside a
 * Builder that gathers values and calls the private constructor, and equals is value-based with a
 * lazily cached hashCode. No field is REQUIRED, so build() performs no required-field check and
 * accepts any combination of nulls.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GiftBoxMsg extends Message {

	public static final String DEFAULT_IMG_URL = "";
	public static final String DEFAULT_LINK_URL = "";
	public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
	public static final Integer DEFAULT_END_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_SVR_TIME = Integer.valueOf(0);
	public static final ByteString DEFAULT_LINK_TEXT = ByteString.EMPTY;
	public static final Integer DEFAULT_NEED_LOGIN_STATE = Integer.valueOf(0);

	/**
	 * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads back as
	 * negative.
	 */
	@ProtoField(type = Message.Datatype.UINT32, tag = 1)
	public final Integer status;

	@ProtoField(type = Message.Datatype.UINT32, tag = 2)
	public final Integer end_time;

	@ProtoField(type = Message.Datatype.UINT32, tag = 3)
	public final Integer svr_time;

	@ProtoField(type = Message.Datatype.STRING, tag = 4)
	public final String img_url;

	@ProtoField(type = Message.Datatype.STRING, tag = 5)
	public final String link_url;

	@ProtoField(type = Message.Datatype.BYTES, tag = 6)
	public final ByteString link_text;

	@ProtoField(type = Message.Datatype.UINT32, tag = 7)
	public final Integer need_login_state;

	public GiftBoxMsg(Integer status, Integer end_time, Integer svr_time, String img_url, String link_url, ByteString link_text, Integer need_login_state) {
		this.status = status;
		this.end_time = end_time;
		this.svr_time = svr_time;
		this.img_url = img_url;
		this.link_url = link_url;
		this.link_text = link_text;
		this.need_login_state = need_login_state;
	}

	private GiftBoxMsg(Builder builder) {
		this(builder.status, builder.end_time, builder.svr_time, builder.img_url, builder.link_url, builder.link_text, builder.need_login_state);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GiftBoxMsg))
			return false;
		GiftBoxMsg o = (GiftBoxMsg) obj;
		// Each pair goes through the static equals helper, which treats two nulls as equal. The
		// class is final, so the instanceof test keeps the comparison symmetric.
		return equals(status, o.status) && equals(end_time, o.end_time) && equals(svr_time, o.svr_time) && equals(img_url, o.img_url)
				&& equals(link_url, o.link_url) && equals(link_text, o.link_text) && equals(need_login_state, o.need_login_state);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// The multiply-by-37 chain wraps on int overflow. For example, with status = 1 and
			// every other field null, the value is multiplied by 37 six times to give 2565726409,
			// which wraps to -1729240887.
			hashCode = (status != null ? status.hashCode() : 0);
			hashCode = hashCode * 37 + (end_time != null ? end_time.hashCode() : 0);
			hashCode = hashCode * 37 + (svr_time != null ? svr_time.hashCode() : 0);
			hashCode = hashCode * 37 + (img_url != null ? img_url.hashCode() : 0);
			hashCode = hashCode * 37 + (link_url != null ? link_url.hashCode() : 0);
			hashCode = hashCode * 37 + (link_text != null ? link_text.hashCode() : 0);
			hashCode = hashCode * 37 + (need_login_state != null ? need_login_state.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GiftBoxMsg> {

		public Integer status;
		public Integer end_time;
		public Integer svr_time;
		public String img_url;
		public String link_url;
		public ByteString link_text;
		public Integer need_login_state;

		public Builder() {
		}

		/**
		 * A null message leaves every field null, as with the no-argument constructor. The copied
		 * values are Integer, String and ByteString, which are immutable, so no copies are needed.
		 */
		public Builder(GiftBoxMsg message) {
			super(message);
			if (message == null) {
				return;
			}
			this.status = message.status;
			this.end_time = message.end_time;
			this.svr_time = message.svr_time;
			this.img_url = message.img_url;
			this.link_url = message.link_url;
			this.link_text = message.link_text;
			this.need_login_state = message.need_login_state;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder end_time(Integer end_time) {
			this.end_time = end_time;
			return this;
		}

		public Builder svr_time(Integer svr_time) {
			this.svr_time = svr_time;
			return this;
		}

		public Builder img_url(String img_url) {
			this.img_url = img_url;
			return this;
		}

		public Builder link_url(String link_url) {
			this.link_url = link_url;
			return this;
		}

		public Builder link_text(ByteString link_text) {
			this.link_text = link_text;
			return this;
		}

		public Builder need_login_state(Integer need_login_state) {
			this.need_login_state = need_login_state;
			return this;
		}

		/**
		 * With no REQUIRED fields there is no checkRequiredFields call, and an empty builder
		 * yields a message whose fields are all null.
		 */
		public GiftBoxMsg build() {
			return new GiftBoxMsg(this);
		}
	}

}
