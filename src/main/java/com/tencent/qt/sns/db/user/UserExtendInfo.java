/*
 * Converts a user's extended game data between a serializable plain object and the
 * CommentGameDataExt protobuf message and its bytes. build(byte[]) parses with the Wire runtime
 * and hands the message to build(CommentGameDataExt), which copies each field. That overload
 * converts every field except openId through NumberUtils.toInt. toPBMsg and toPBMsgBuf go the
 * other way, writing the same six fields back into a message.
 */
package com.tencent.qt.sns.db.user;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.comment_game_data_ext_protos.CommentGameDataExt;
import com.tencent.wegame.common.protocol.WireProvider;

import java.io.Serializable;

public class UserExtendInfo implements Serializable{
	public int gradeLevel;
	public int gradeSubLevel;
	public int collectorTitleId;
	public int collectorEditTimes;
	public String openId;
	public int platId;

	public UserExtendInfo() {
	}


	/**
	 * Returns null when parsing throws, because the exception is caught and only printed. A null
	 * from the message overload is passed through unchanged.
	 */
	public static UserExtendInfo build(byte[] bytes) {
		UserExtendInfo userExtendInfo = null;
		try {
			CommentGameDataExt extInfo = WireProvider.getWire().parseFrom(bytes, CommentGameDataExt.class);
			userExtendInfo = build(extInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userExtendInfo;
	}

	/**
	 * Returns null for a null message, so both build overloads can yield null and callers must
	 * check for it. openId is copied as is; the other five fields go through NumberUtils.toInt.
	 */
	public static UserExtendInfo build(CommentGameDataExt commentGameDataExt) {
		UserExtendInfo userExtendInfo = null;
		if (commentGameDataExt != null) {
			userExtendInfo = new UserExtendInfo();
			userExtendInfo.gradeLevel = NumberUtils.toInt(commentGameDataExt.grade_level);
			userExtendInfo.gradeSubLevel = NumberUtils.toInt(commentGameDataExt.grade_sub_level);
			userExtendInfo.collectorTitleId = NumberUtils.toInt(commentGameDataExt.collector_title_id);
			userExtendInfo.collectorEditTimes = NumberUtils.toInt(commentGameDataExt.collector_edit_times);
			userExtendInfo.openId = commentGameDataExt.openId;
			userExtendInfo.platId = NumberUtils.toInt(commentGameDataExt.platid);
		}
		return userExtendInfo;
	}

	/**
	 * Writes the six fields that build reads, under the same protobuf field names.
	 */
	public CommentGameDataExt toPBMsg() {
		CommentGameDataExt.Builder builder = new CommentGameDataExt.Builder();

		builder.grade_level(this.gradeLevel)
				.grade_sub_level(this.gradeSubLevel)
				.collector_title_id(this.collectorTitleId)
				.collector_edit_times(this.collectorEditTimes)
				.openId(this.openId)
				.platid(this.platId)
		;

		return builder.build();
	}
	/**
	 * Serializes the message from toPBMsg, producing the byte form that build(byte[]) parses.
	 */
	public byte[] toPBMsgBuf(){
		CommentGameDataExt ext = toPBMsg();
		return ext.toByteArray();
	}
}
