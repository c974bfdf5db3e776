/*
 * Holds one set of daily game counters plus an update time as an immutable Wire protocol buffer
 * message, with an inner Builder for assembling it field by field. Callers either pass all ten
 * values to the public constructor, or set them on a Builder and call build(), which goes through
 * the private constructor. equals and hashCode walk the same ten fields in the same order, so
 * equal messages get equal hashes. The hash is computed on first use and cached in a field
 * inherited from Message.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TodayGameInfo extends Message {

	/**
	 * The constructors never apply these DEFAULT_ constants. A field left unset stays null, so a
	 * reader that wants zero must substitute the matching default itself.
	 */
	public static final Integer DEFAULT_TODAY_EXP = 0;
	public static final Integer DEFAULT_TODAY_GAME_POINT = 0;
	public static final Integer DEFAULT_TODAY_PLAY = 0;
	public static final Integer DEFAULT_TODAY_KILL = 0;
	public static final Integer DEFAULT_TODAY_DEATH = 0;
	public static final Integer DEFAULT_TODAY_HEADSHOT = 0;
	public static final Integer DEFAULT_TODAY_WIN = 0;
	public static final Integer DEFAULT_TODAY_LOSE = 0;
	public static final Integer DEFAULT_TODAY_DRAW = 0;
	public static final Integer DEFAULT_UPDATE_TIME = 0;

	/**
	 * Each UINT32 field is held in a signed Java Integer, so an encoded value of 2^31 or more
	 * reads back here as a negative number.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32)
	public final Integer today_exp;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer today_game_point;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer today_play;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer today_kill;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer today_death;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer today_headshot;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer today_win;

	@ProtoField(tag = 8, type = Message.Datatype.UINT32)
	public final Integer today_lose;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer today_draw;

	/**
	 * The tag, not the field's position in the class, identifies update_time in encoded data. Tag
	 * 100 leaves 10 to 99 unused, and changing it would stop existing encoded messages from
	 * filling this field.
	 */
	@ProtoField(tag = 100, type = Message.Datatype.UINT32)
	public final Integer update_time;

	/**
	 * Stores every argument exactly as given, null included; no range or presence checks are made.
	 */
	public TodayGameInfo(Integer today_exp, Integer today_game_point,
			Integer today_play, Integer today_kill, Integer today_death,
			Integer today_headshot, Integer today_win, Integer today_lose,
			Integer today_draw, Integer update_time) {
		this.today_exp = today_exp;
		this.today_game_point = today_game_point;
		this.today_play = today_play;
		this.today_kill = today_kill;
		this.today_death = today_death;
		this.today_headshot = today_headshot;
		this.today_win = today_win;
		this.today_lose = today_lose;
		this.today_draw = today_draw;
		this.update_time = update_time;
	}

	/**
	 * Copies the builder's ten fields, then setBuilder hands the builder to the Message base so
	 * state the base builder keeps, such as unknown fields, carries over.
	 */
	private TodayGameInfo(Builder builder) {
		this(builder.today_exp, builder.today_game_point, builder.today_play,
				builder.today_kill, builder.today_death,
				builder.today_headshot, builder.today_win, builder.today_lose,
				builder.today_draw, builder.update_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TodayGameInfo)) {
			return false;
		}
		TodayGameInfo o = (TodayGameInfo) obj;
		// Compares through the Message base's two-argument equals helper, field by field in the
		// same order hashCode mixes them.
		return equals(today_exp, o.today_exp)
				&& equals(today_game_point, o.today_game_point)
				&& equals(today_play, o.today_play)
				&& equals(today_kill, o.today_kill)
				&& equals(today_death, o.today_death)
				&& equals(today_headshot, o.today_headshot)
				&& equals(today_win, o.today_win)
				&& equals(today_lose, o.today_lose)
				&& equals(today_draw, o.today_draw)
				&& equals(update_time, o.update_time);
	}

	@Override
	public int hashCode() {
		// hashCode here is the inherited cache, where 0 means not yet computed. A message whose
		// fields happen to hash to 0 is recomputed on every call but still returns 0.
		int result = hashCode;
		if (result == 0) {
			// Each later step multiplies by 37 and adds the next field's hash, with null counting
			// as 0. With today_exp 1 and today_game_point 2, the first two steps give 1 and then
			// 39; each of the eight remaining fields multiplies again, wrapping on int overflow.
			result = today_exp != null ? today_exp.hashCode() : 0;
			result = result * 37
					+ (today_game_point != null ? today_game_point.hashCode()
							: 0);
			result = result * 37
					+ (today_play != null ? today_play.hashCode() : 0);
			result = result * 37
					+ (today_kill != null ? today_kill.hashCode() : 0);
			result = result * 37
					+ (today_death != null ? today_death.hashCode() : 0);
			result = result * 37
					+ (today_headshot != null ? today_headshot.hashCode() : 0);
			result = result * 37
					+ (today_win != null ? today_win.hashCode() : 0);
			result = result * 37
					+ (today_lose != null ? today_lose.hashCode() : 0);
			result = result * 37
					+ (today_draw != null ? today_draw.hashCode() : 0);
			result = result * 37
					+ (update_time != null ? update_time.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable counterpart of the message. Its public fields can be assigned directly or through
	 * the chained setters, each of which stores the value and returns this.
	 */
	public static final class Builder extends Message.Builder<TodayGameInfo> {

		public Integer today_exp;
		public Integer today_game_point;
		public Integer today_play;
		public Integer today_kill;
		public Integer today_death;
		public Integer today_headshot;
		public Integer today_win;
		public Integer today_lose;
		public Integer today_draw;
		public Integer update_time;

		public Builder() {
		}

		/**
		 * Starts from an existing message so a changed copy can be built; given null, every field
		 * stays null. Values are shared by reference, which is harmless because Integer is
		 * immutable.
		 */
		public Builder(TodayGameInfo message) {
			super(message);
			if (message == null)
				return;
			this.today_exp = message.today_exp;
			this.today_game_point = message.today_game_point;
			this.today_play = message.today_play;
			this.today_kill = message.today_kill;
			this.today_death = message.today_death;
			this.today_headshot = message.today_headshot;
			this.today_win = message.today_win;
			this.today_lose = message.today_lose;
			this.today_draw = message.today_draw;
			this.update_time = message.update_time;
		}

		public Builder today_exp(Integer today_exp) {
			this.today_exp = today_exp;
			return this;
		}

		public Builder today_game_point(Integer today_game_point) {
			this.today_game_point = today_game_point;
			return this;
		}

		public Builder today_play(Integer today_play) {
			this.today_play = today_play;
			return this;
		}

		public Builder today_kill(Integer today_kill) {
			this.today_kill = today_kill;
			return this;
		}

		public Builder today_death(Integer today_death) {
			this.today_death = today_death;
			return this;
		}

		public Builder today_headshot(Integer today_headshot) {
			this.today_headshot = today_headshot;
			return this;
		}

		public Builder today_win(Integer today_win) {
			this.today_win = today_win;
			return this;
		}

		public Builder today_lose(Integer today_lose) {
			this.today_lose = today_lose;
			return this;
		}

		public Builder today_draw(Integer today_draw) {
			this.today_draw = today_draw;
			return this;
		}

		public Builder update_time(Integer update_time) {
			this.update_time = update_time;
			return this;
		}

		/**
		 * Performs no checks, so every field is optional. The builder may be changed and built
		 * again without affecting messages already built, since their fields are final.
		 */
		@Override
		public TodayGameInfo build() {
			return new TodayGameInfo(this);
		}
	}

}
