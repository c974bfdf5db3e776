/*
 * A protobuf enum of two sub-command codes, 11 and 12. getValue returns these explicit numbers,
 * not the ordinals 0 and 1.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public enum lol_app_subcmd_types
		implements ProtoEnum {
	SUBCMD_CFAPP_FIRE_TIME_AGGREGATION_FOLLOW(11),
	SUBCMD_CFAPP_FIRE_TIME_AGGREGATION_RECOMMEND(12);

	private final int value;

	public int getValue() {
		return this.value;
	}

	private lol_app_subcmd_types(int value) {
		this.value = value;
	}
}
