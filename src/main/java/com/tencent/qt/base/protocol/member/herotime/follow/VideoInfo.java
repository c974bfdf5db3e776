/*
 * An immutable Wire protobuf message of twelve fields, tags 1 to 12, plus a mutable Builder that
 * gathers them. Builder.build() first checks the required fields and then creates the message
 * through the private constructor, which stores the builder with setBuilder. The public
 * constructor assigns its arguments with no checks. equals and hashCode both walk all twelve
 * fields in tag order. A field added here must also be added to both constructors, the Builder,
 * equals and the hash chain.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class VideoInfo extends Message
{

	/**
	 * These are the default values of the fields, but neither constructor substitutes them, so a
	 * field left unset in the Builder stays null in the message.
	 */
	public static final ByteString DEFAULT_VID = ByteString.EMPTY;
	public static final ByteString DEFAULT_URL = ByteString.EMPTY;
	public static final Integer DEFAULT_VIDEO_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_GAME_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_SHARE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_RELATED_VIDEOS = Integer.valueOf(0);
	public static final Integer DEFAULT_VIDEO_VIEWS = Integer.valueOf(0);
	public static final Integer DEFAULT_VIDEO_SIZE = Integer.valueOf(0);
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PRAISE_NUM = Integer.valueOf(0);
	public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
	public static final ByteString DEFAULT_GAME_MODE = ByteString.EMPTY;
	/**
	 * Four fields carry Label.REQUIRED: vid, url, video_time and share_time. Builder.build()
	 * checks these four; the public constructor does not.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString vid;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString url;

	/**
	 * UINT32 values are held in a signed Java Integer, so wire values of 2^31 or more read as
	 * negative here, which matters for any arithmetic or comparison on these counts.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer video_time;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer game_time;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer share_time;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer related_videos;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer video_views;

	@ProtoField(tag = 8, type = Message.Datatype.UINT32)
	public final Integer video_size;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer game_id;

	@ProtoField(tag = 10, type = Message.Datatype.UINT32)
	public final Integer praise_num;

	@ProtoField(tag = 11, type = Message.Datatype.BYTES)
	public final ByteString title;

	@ProtoField(tag = 12, type = Message.Datatype.BYTES)
	public final ByteString game_mode;

	/**
	 * Every argument is stored as given, with no defaulting and no required-field check, so this
	 * can create a message that Builder.build() would reject for a missing required field.
	 */
	public VideoInfo(ByteString vid, ByteString url, Integer video_time, Integer game_time, Integer share_time, Integer related_videos, Integer video_views, Integer video_size, Integer game_id, Integer praise_num, ByteString title, ByteString game_mode)
	{
		this.vid = vid;
		this.url = url;
		this.video_time = video_time;
		this.game_time = game_time;
		this.share_time = share_time;
		this.related_videos = related_videos;
		this.video_views = video_views;
		this.video_size = video_size;
		this.game_id = game_id;
		this.praise_num = praise_num;
		this.title = title;
		this.game_mode = game_mode;
	}

	/**
	 * Reached only from Builder.build(), after the required-field check has passed.
	 */
	private VideoInfo(Builder builder)
	{
		this(builder.vid, builder.url, builder.video_time, builder.game_time, builder.share_time, builder.related_videos, builder.video_views, builder.video_size, builder.game_id, builder.praise_num, builder.title, builder.game_mode);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof VideoInfo))
			return false;
		VideoInfo info = (VideoInfo)other;
		// Fields are compared with the equals helper from Message, stopping at the first mismatch.
		// A null game_time and a game_time of 0 count as different, even though 0 is the default.
		return (equals(this.vid, info.vid)) && (equals(this.url, info.url)) && (equals(this.video_time, info.video_time)) && (equals(this.game_time, info.game_time)) && (equals(this.share_time, info.share_time)) && (equals(this.related_videos, info.related_videos)) && (equals(this.video_views, info.video_views)) && (equals(this.video_size, info.video_size)) && (equals(this.game_id, info.game_id)) && (equals(this.praise_num, info.praise_num)) && (equals(this.title, info.title)) && (equals(this.game_mode, info.game_mode));
	}

	public int hashCode()
	{
		// The result is cached in the inherited hashCode field, where 0 means not yet computed. If
		// every field is null the result is 0, so it is recomputed on each call.
		int result = this.hashCode;
		if (result == 0)
		{
			Object field = this.vid;
			int fieldHash = 0;
			if (field != null)
				fieldHash = this.vid.hashCode();
			// Each step adds a field's hash (0 when null) and multiplies by 37, and the last field
			// is added without the multiply, with int overflow wrapping. For example, with only
			// vid set to hash h, the result is h*37^11.
			result = fieldHash * 37;
			field = this.url;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.url.hashCode();
			result = (result + fieldHash) * 37;
			field = this.video_time;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.video_time.hashCode();
			result = (result + fieldHash) * 37;
			field = this.game_time;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.game_time.hashCode();
			result = (result + fieldHash) * 37;
			field = this.share_time;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.share_time.hashCode();
			result = (result + fieldHash) * 37;
			field = this.related_videos;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.related_videos.hashCode();
			result = (result + fieldHash) * 37;
			field = this.video_views;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.video_views.hashCode();
			result = (result + fieldHash) * 37;
			field = this.video_size;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.video_size.hashCode();
			result = (result + fieldHash) * 37;
			field = this.game_id;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.game_id.hashCode();
			result = (result + fieldHash) * 37;
			field = this.praise_num;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.praise_num.hashCode();
			result = (result + fieldHash) * 37;
			field = this.title;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.title.hashCode();
			result = (result + fieldHash) * 37;
			field = this.game_mode;
			fieldHash = 0;
			if (field != null)
				fieldHash = this.game_mode.hashCode();
			result += fieldHash;
			this.hashCode = result;
		}
		return result;
	}

	/**
	 * A mutable holder whose public fields can be set directly or through the chained setters,
	 * each of which returns this. Nothing is validated until build().
	 */
	public static final class Builder extends Message.Builder<VideoInfo>
	{
		public ByteString vid;
		public ByteString url;
		public Integer video_time;
		public Integer game_time;
		public Integer share_time;
		public Integer related_videos;
		public Integer video_views;
		public Integer video_size;
		public Integer game_id;
		public Integer praise_num;
		public ByteString title;
		public ByteString game_mode;

		public Builder()
		{
		}

		/**
		 * Copies every field of an existing message so it can be changed and rebuilt. A null
		 * argument is still passed to the superclass, and all fields here stay null.
		 */
		public Builder(VideoInfo info)
		{
			super(info);
			if (info == null)
				return;
			this.vid = info.vid;
			this.url = info.url;
			this.video_time = info.video_time;
			this.game_time = info.game_time;
			this.share_time = info.share_time;
			this.related_videos = info.related_videos;
			this.video_views = info.video_views;
			this.video_size = info.video_size;
			this.game_id = info.game_id;
			this.praise_num = info.praise_num;
			this.title = info.title;
			this.game_mode = info.game_mode;
		}

		public Builder vid(ByteString vid)
		{
			this.vid = vid;
			return this;
		}

		public Builder url(ByteString url)
		{
			this.url = url;
			return this;
		}

		public Builder video_time(Integer video_time)
		{
			this.video_time = video_time;
			return this;
		}

		public Builder game_time(Integer game_time)
		{
			this.game_time = game_time;
			return this;
		}

		public Builder share_time(Integer share_time)
		{
			this.share_time = share_time;
			return this;
		}

		public Builder related_videos(Integer related_videos)
		{
			this.related_videos = related_videos;
			return this;
		}

		public Builder video_views(Integer video_views)
		{
			this.video_views = video_views;
			return this;
		}

		public Builder video_size(Integer video_size)
		{
			this.video_size = video_size;
			return this;
		}

		public Builder game_id(Integer game_id)
		{
			this.game_id = game_id;
			return this;
		}

		public Builder praise_num(Integer praise_num)
		{
			this.praise_num = praise_num;
			return this;
		}

		public Builder title(ByteString title)
		{
			this.title = title;
			return this;
		}

		public Builder game_mode(ByteString game_mode)
		{
			this.game_mode = game_mode;
			return this;
		}

		public VideoInfo build()
		{
			// checkRequiredFields verifies that vid, url, video_time and share_time are set before
			// the message is created; the optional fields may stay null.
			checkRequiredFields();
			return new VideoInfo(this);
		}
	}
}
